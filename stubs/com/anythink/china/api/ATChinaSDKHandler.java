// Stand-in for the TopOn China SDK handler: logs the permission request.
package com.anythink.china.api;

import android.content.Context;
import android.util.Log;

public class ATChinaSDKHandler {
    private static final String TAG = "ATChinaSDKHandler";

    public void requestPermissionIfNecessary(Context context) {
        Log.i(TAG, "requestPermissionIfNecessary");
    }
}
