/*
 * Checks the Google account chooser, cloud storage, sharing and local notifications through
 * ThirdPlatform's static calls on a started game. Results are read from the scripts sent to the JS
 * bridge or from Robolectric's shadows of the activity, alarm and notification services.
 */
package com.eldavo.thirdplatform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class ModulesTest extends GameTest {
    @Test
    public void authGivesThePickedAccountOrTheError() {
        ThirdPlatform.authWithGoogle();
        ShadowActivity.IntentForResult chooser = shadowOf(mActivity).getNextStartedActivityForResult();
        // The first chooser returns OK with an account name; the second is cancelled with no data.
        shadowOf(mActivity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@gmail.com"));
        ThirdPlatform.authWithGooglePlay();
        chooser = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(ThirdPlatformAuth.RC_AUTH_GOOGLE_PLAY, chooser.requestCode);
        shadowOf(mActivity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        idle();
        // A cancel sends result code 0 as the error.
        assertEquals(List.of("cc.director.emit('onAuthWithGoogle', true, \"ann@gmail.com\");", "cc.director.emit('onAuthWithGooglePlayError', 0);"),
                last(2));
    }

    @Test
    public void loadGivesBackWhatWasSaved() {
        // The saved text has double quotes and a single quote, so the expected script shows the
        // double quotes escaped with backslashes and the single quote left as it is.
        ThirdPlatform.save("slot", "{\"name\":\"a'b\"}");
        ThirdPlatform.load("slot");
        // A key that was never saved comes back as an empty string.
        ThirdPlatform.load("never");
        idle();
        assertEquals(List.of("cc.director.emit('onLoadCloudStorage', \"slot\", \"{\\\"name\\\":\\\"a'b\\\"}\");",
                "cc.director.emit('onLoadCloudStorage', \"never\", \"\");"), last(2));
    }

    @Test
    public void shareOpensTheChooserWhenAnAppTakesText() {
        // canShare is false until some app takes text/plain sends.
        assertFalse(ThirdPlatform.canShare());
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), new ResolveInfo());
        assertTrue(ThirdPlatform.canShare());
        ThirdPlatform.share("Play with me", "a", "b");
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as EXTRA_INTENT, and the text is in that intent's
        // EXTRA_TEXT.
        assertEquals("Play with me", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pausedGameSchedulesNotificationsAndResumeClearsThem() throws Exception {
        ThirdPlatform.pushNotification("daily", "60", "Old", "old", false);
        // The same notifyId is pushed twice; the second push replaces the first, so pausing
        // schedules only one alarm.
        ThirdPlatform.pushNotification("daily", "3600", "Gift", "Come back", true);
        mController.pause();
        idle();
        ShadowAlarmManager alarms = shadowOf(mActivity.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // 3600 seconds become an interval of 3600000 ms, and the first trigger is about that far
        // ahead, within 5 s.
        assertEquals(3600000, alarm.getIntervalMs());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 3600000) < 5000);

        // Sending the alarm's PendingIntent delivers the broadcast that posts the notification.
        alarm.operation.send();
        idle();
        ShadowNotificationManager notifications = shadowOf(mActivity.getSystemService(NotificationManager.class));
        Bundle notification = notifications.getAllNotifications().get(0).extras;
        assertEquals("Gift Come back", notification.getString(Notification.EXTRA_TITLE) + " " + notification.getString(Notification.EXTRA_TEXT));

        // Resuming leaves neither posted notifications nor scheduled alarms.
        mController.resume();
        idle();
        assertEquals(0, notifications.size());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
