/*
 * Device-side helpers for the bridge: build info, connectivity, clipboard, and URL and date-picker
 * launching. It also makes two requests whose answers go back to script as cc.director events
 * through safeRunScript. init creates a full wake lock that ThirdPlatform's onResume and onPause
 * acquire and release, so the screen is kept on only while the game is in front.
 */
package com.eldavo.thirdplatform;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

public class ThirdPlatformDevice {
    private static final String TAG = "ThirdPlatformDevice";
    private ThirdPlatform mThirdPlatform;
    private PowerManager.WakeLock mWakeLock = null;

    public void fetchConfig() {
        Log.i(TAG, "fetchConfig");

        mThirdPlatform.safeRunScript("cc.director.emit('onConfigChanged', {})");
    }

    public void fetchNetworkTime() {
        Log.i(TAG, "fetchNetworkTime");

        FetchNetworkTimeRequest fetchNetworkTime = new FetchNetworkTimeRequest();
        fetchNetworkTime.init(mThirdPlatform.mActivity, new FetchNetworkTimeRequest.Listener() {
            @Override
            public void onComplete(long timestamp) {
                Log.i(TAG, "fetchNetworkTime complete");

                // The timestamp is inserted with %d. For example, 12345 gives
                // cc.director.emit('onNetworkTimeChanged', 12345).
                String script = String.format("cc.director.emit('onNetworkTimeChanged', %d)", timestamp);
                mThirdPlatform.safeRunScript(script);
            }
        });
        fetchNetworkTime.start();
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getGAID() {
        return "";
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public void init(ThirdPlatform thirdPlatform) {
        mThirdPlatform = thirdPlatform;

        PowerManager pm = (PowerManager) mThirdPlatform.mActivity.getSystemService(Context.POWER_SERVICE);
        // Created here but held only between onResume and onPause.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "gfun:myLock");
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) mThirdPlatform.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        // No active network counts as disconnected.
        if (activeNetwork != null) {
            return activeNetwork.isConnected();
        }
        return false;
    }

    public void onPause() {
        // The lock is reference counted by default, so each release must follow an acquire from
        // onResume. Releasing a lock that is not held throws.
        mWakeLock.release();
    }

    public void onResume() {
        mWakeLock.acquire();
    }

    public void openDatePickerDialog(int year, int month, int day) {
        DatePickerDialog.open(mThirdPlatform.mActivity, year, month, day);
    }

    public void openURL(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Android picks the app that views this URI, and startActivity throws
        // ActivityNotFoundException when no app can.
        mThirdPlatform.mActivity.startActivity(intent);
    }

    public void setClipBoard(String content) {
        // Any failure, such as a missing clipboard service, is swallowed. The clipboard is left
        // unchanged and nothing is reported.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) mThirdPlatform.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
        }
    }
}
