// Stand-in for the TopOn ad SDK's entry point: logs what it is given.
package com.anythink.core.b;

import android.content.Context;
import android.util.Log;

public class k {
    private static final String TAG = "k";

    public static String a() {
        return "stand-in";
    }

    public static void b(Context context) {
        Log.i(TAG, "b");
    }

    public static void a(Context context, String appId, String appKey) {
        Log.i(TAG, "init " + appId);
    }
}
