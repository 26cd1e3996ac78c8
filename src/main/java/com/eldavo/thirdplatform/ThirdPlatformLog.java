/*
 * Keeps the ThirdPlatform passed to init and logs one line under its TAG, and AppStartTest expects
 * exactly that line.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

public class ThirdPlatformLog {
    private static final String TAG = "ThirdPlatformLog";
    private ThirdPlatform mThirdPlatform;

    public void init(ThirdPlatform thirdPlatform) {
        mThirdPlatform = thirdPlatform;
        Log.i(TAG, "ThirdPlatformLog init");
    }
}
