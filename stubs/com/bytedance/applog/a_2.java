// Stand-in for the Rangers AppLog SDK: logs init, pause and resume.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class a_2 {
    private static final String TAG = "a_2";

    /** Init. */
    public static void a(Context context, k config) {
        Log.i(TAG, "init " + config.mAppId + " " + config.mChannel);
    }

    /** Pause. */
    public static void a(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }

    /** Resume. */
    public static void b(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getSimpleName());
    }
}
