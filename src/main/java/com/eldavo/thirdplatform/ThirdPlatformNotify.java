package com.eldavo.thirdplatform;

import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps local notifications until NotificationUtil schedules them when the game pauses.
 */
public class ThirdPlatformNotify {
    private static final String TAG = "ThirdPlatformNotify";
    private ThirdPlatform mThirdPlatform;
    /**
     * Alarm intents by notifyId; a push with a known notifyId replaces the earlier one.
     */
    public Map<String, Intent> mNotifications = new LinkedHashMap<String, Intent>();

    public void init(ThirdPlatform thirdPlatform) {
        mThirdPlatform = thirdPlatform;
    }

    public void pushNotification(String notifyId, String intervalSecond, String title, String text, boolean repeat) {
        Log.i(TAG, "pushNotification:" + notifyId + " interval:" + intervalSecond);
        Intent intent = new Intent(mThirdPlatform.mActivity, NotificationUtil.class);
        intent.setAction(notifyId);
        intent.putExtra(NotificationUtil.EXTRA_INTERVAL, Long.parseLong(intervalSecond));
        intent.putExtra(NotificationUtil.EXTRA_TITLE, title);
        intent.putExtra(NotificationUtil.EXTRA_TEXT, text);
        intent.putExtra(NotificationUtil.EXTRA_REPEAT, repeat);
        mNotifications.put(notifyId, intent);
    }
}
