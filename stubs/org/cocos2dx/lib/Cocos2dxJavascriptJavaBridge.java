// Stand-in for the Cocos2d-x JS engine bridge: logs each script it is given instead of evaluating it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String script) {
        Log.i(TAG, script);
        return 0;
    }
}
