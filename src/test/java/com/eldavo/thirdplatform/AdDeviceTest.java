/*
 * Checks ThirdPlatform's ad and device calls end to end on the game that GameTest starts. Each
 * test calls the static API, runs the main looper with idle, and compares the scripts handed to
 * the JS bridge, read back with last. The tests cover rewarded video and splash ads, network time
 * from an HTTP Date header, the connectivity check, opening a URL, the clipboard and the date
 * picker.
 */
package com.eldavo.thirdplatform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AdDeviceTest extends GameTest {
    @Test
    public void rewardedVideoShowsOnceLoadedAndFailsWhenNoAdIsReady() {
        // Error code 4 is what both failed shows below produce.
        String error = "cc.director.emit('onShowRewardedVideoAdError', 4);";
        assertTrue(ThirdPlatform.isRewardedVideoAdReady());
        ThirdPlatform.showRewardedVideoAd("shop");
        ThirdPlatform.showRewardedVideoAd("shop");
        idle();
        // There are two shows before the looper runs: the first goes through enter, reward and
        // leave, and the second adds the error.
        assertEquals(List.of("cc.director.emit('onShowRewardedVideoAdEnter');", "cc.director.emit('onShowRewardedVideoAd', true);",
                "cc.director.emit('onShowRewardedVideoAdLeave');", error), last(4));
        // Readiness stays true after a show.
        assertTrue(ThirdPlatform.isRewardedVideoAdReady());
        mActivity.finish();
        // With the activity finishing, the show fails, so last(2) pairs this new error with the
        // one from the earlier second show.
        ThirdPlatform.showRewardedVideoAd("shop");
        idle();
        assertEquals(List.of(error, error), last(2));
        assertTrue(ThirdPlatform.isRewardedVideoAdReady());
    }

    @Test
    public void splashAdLoadsOnFirstShowAndRewardsOnTheNext() {
        // canShowSplashAd is true at start, yet the first call only gets error 4; the second call
        // gets onLoadSplashAd.
        assertTrue(ThirdPlatform.canShowSplashAd());
        ThirdPlatform.showSplashAd();
        idle();
        assertEquals("cc.director.emit('onShowSplashAdError', 4);", last());
        ThirdPlatform.showSplashAd();
        idle();
        assertEquals("cc.director.emit('onLoadSplashAd');", last());

        // The game started SplashActivity for a result with RC_SPLASH_FROM_AD, and the test builds
        // it from that intent and runs its lifecycle.
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(ThirdPlatformAd.RC_SPLASH_FROM_AD, started.requestCode);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started.intent).setup().get();
        idle();
        // The splash activity finishes during its own setup, and its result code and data are then
        // handed back to the game as Android would hand them.
        assertTrue(splash.isFinishing());
        shadowOf(mActivity).receiveResult(started.intent, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        idle();
        assertEquals("cc.director.emit('onShowSplashAd', true);", last());
    }

    @Test
    public void networkTimeComesFromTheDateHeader() throws Exception {
        // The time source's address is kept in the class; the JVM's proxy settings lead it here.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The timeout keeps accept from waiting forever if no request arrives.
        server.setSoTimeout(10000);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        ThirdPlatform.fetchNetworkTime();
        // One read takes in the request. The reply is a 204 with only a Date header, which is all
        // getDate needs.
        try (Socket socket = server.accept()) {
            socket.getInputStream().read(new byte[4096]);
            socket.getOutputStream().write("HTTP/1.1 204 No Content\r\nDate: Thu, 01 Jan 2026 00:00:00 GMT\r\n\r\n".getBytes());
        }
        server.close();
        // The answer arrives asynchronously, so the test polls up to 100 times, 50 ms apart (about
        // 5 s in all), running the main looper each time.
        for (int i = 0; i < 100 && !last().contains("onNetworkTimeChanged"); i++) {
            Thread.sleep(50);
            idle();
        }
        // The number is the header's time in epoch milliseconds.
        assertEquals("cc.director.emit('onNetworkTimeChanged', 1767225600000)", last());
    }

    @Test
    public void networkUrlClipboardAndDatePicker() {
        assertTrue(ThirdPlatform.isNetworkConnected());
        // With no active network info, isNetworkConnected reports false.
        shadowOf(mActivity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(ThirdPlatform.isNetworkConnected());

        ThirdPlatform.openURL("https://example.com/news");
        Intent view = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        ThirdPlatform.setClipBoard("code 42");
        assertEquals("code 42", mActivity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());

        ThirdPlatform.getInstance().mDevice.openDatePickerDialog(2026, 11, 16);
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date is changed in the dialog and confirmed with its positive button, and the month
        // 0 reaches the script unchanged.
        dialog.updateDate(2027, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("cc.director.emit('onDateSet', 2027, 0, 5);", last());
    }
}
