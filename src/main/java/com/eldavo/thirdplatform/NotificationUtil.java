/*
 * Turns the intents kept in ThirdPlatformNotify's mNotifications into alarms and posts a
 * notification when one fires. showNotifications sets one AlarmManager alarm per kept intent.
 * clearAllNotifyMsg removes posted notifications and cancels the alarms of the intents still kept.
 * onReceive runs when an alarm's broadcast reaches this receiver and builds and posts the
 * notification. Scheduling and cancelling both wrap intents through alarmIntent, so an alarm is
 * cancelled only through an intent with the same action and component as the one that set it.
 */
package com.eldavo.thirdplatform;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Schedules the kept notifications with AlarmManager and, as the alarm's receiver, posts them.
 */
public class NotificationUtil extends BroadcastReceiver {
    public static final String EXTRA_INTERVAL = "intervalSecond";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_REPEAT = "repeat";
    private static final String TAG = "NotificationUtil";
    private static final String CHANNEL_ID = "ThirdPlatformNotify";

    /**
     * Every alarm uses request code 0, so PendingIntents are told apart by the intent's action,
     * which is the notifyId. FLAG_UPDATE_CURRENT puts the newest extras into an existing
     * PendingIntent, and FLAG_IMMUTABLE keeps them from being changed by whoever sends it.
     */
    private static PendingIntent alarmIntent(Context context, Intent intent) {
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Removes the posted notifications and cancels the scheduled ones. */
    public static void clearAllNotifyMsg(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Only intents still in the map are cancelled. An alarm whose intent was replaced under
        // the same notifyId still matches, because extras don't count when PendingIntents are
        // compared.
        for (Intent intent : ThirdPlatform.getInstance().mNotify.mNotifications.values()) {
            alarmManager.cancel(alarmIntent(context, intent));
        }
    }

    /** Each kept notification fires intervalSecond seconds from now, repeating at that interval. */
    public static void showNotifications(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (Intent intent : ThirdPlatform.getInstance().mNotify.mNotifications.values()) {
            // intervalSecond is in seconds, so 3600 becomes 3600000 ms. A missing extra gives 0,
            // which makes the alarm due at once.
            long interval = intent.getLongExtra(EXTRA_INTERVAL, 0) * 1000;
            long triggerAt = System.currentTimeMillis() + interval;
            PendingIntent pendingIntent = alarmIntent(context, intent);
            // A repeating alarm first fires after one interval and then once every interval;
            // otherwise it fires a single time.
            if (intent.getBooleanExtra(EXTRA_REPEAT, false)) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
            }
            Log.i(TAG, "scheduled:" + intent.getAction());
        }
    }

    /** Posts the notification of the alarm that went off; it opens the app when tapped. */
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with the same values does nothing, so this runs
        // on each alarm to make sure the channel exists before posting.
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        // Tapping the notification starts the app's launcher activity through this intent.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_TEXT))
                .setContentIntent(PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // The notifyId is the tag and the id is always 0, so each notifyId has one notification
        // slot and a later alarm with the same id replaces what it posted.
        notificationManager.notify(intent.getAction(), 0, notification);
    }
}
