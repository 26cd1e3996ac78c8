// Stand-in for the TalkingData game analytics SDK: logs what it is given.
package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    private static final String TAG = "TalkingDataGA";

    /**
     * Starts no session and sends nothing, unlike the TalkingData SDK.
     */
    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " " + channel);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onEvent(String eventName) {
        Log.i(TAG, "onEvent " + eventName);
    }

    public static void onEvent(String eventName, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventName + " " + params);
    }
}
