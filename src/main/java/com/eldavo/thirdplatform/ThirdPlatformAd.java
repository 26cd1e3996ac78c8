/*
 * Drives the rewarded video and splash ads and reports their outcomes to script as cc.director
 * events through safeRunScript. init builds the rewarded ad object, attaches a listener that maps
 * its callbacks to events, readiness and reloads, and starts the first load. Show requests are
 * posted through runOnUIThread. The private _show methods then call the ad's b() and either show
 * the ad or emit error code 4 and load again. A splash is shown by starting SplashActivity for a
 * result, and that result returns here through onActivityResult, forwarded by ThirdPlatform.
 */
package com.eldavo.thirdplatform;

import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.c.b.c;
import com.anythink.core.b.a_2;
import com.anythink.core.b.m;

public class ThirdPlatformAd {
    public static final int RC_SPLASH_DISMISS = 10001;
    /**
     * Used as the request code when SplashActivity is started.
     */
    public static final int RC_SPLASH_FROM_AD = 10001;
    private static final String TAG = "ThirdPlatformAd";
    private com.anythink.c.b.a_2 mRewardVideoAd;
    private String mRewardedVideoAdPosId = "b60c824256b625";
    private String mSplashAdPosId = "b60c82423b31d4";
    public com.anythink.d.b.a_2 mSplashAd;
    private FrameLayout mSplashContainer;
    private ThirdPlatform mThirdPlatform;
    /**
     * Cleared at each load and set only by the listener's no-argument a() callback.
     * isRewardedVideoAdReady returns it as is.
     */
    private boolean mIsReady = false;

    private void _showRewardedVideoAd(String placementId) {
        // The click and show-call events are logged on every attempt, before the b() check decides
        // whether the ad is shown.
        mThirdPlatform.mAnalytics.event("adv_buttonclick");
        mThirdPlatform.mAnalytics.event("adv_show_call");
        if (mRewardVideoAd.b()) {
            realShowRewardedVideoAd(placementId);
        } else {
            // When b() is false, the script gets onShowRewardedVideoAdError with code 4, and a new
            // load is started for later attempts.
            mThirdPlatform.mAnalytics.event("adv_showcall_fail");
            onRewardedVideoAdError(4);
            loadRewardedVideoAd();
        }
    }

    private void _showSplashAd() {
        if (mSplashAd.b()) {
            realShowSplashAd();
        } else {
            // Same fallback as the rewarded path: error 4 goes to script, then mSplashAd.a() is
            // called. This is the only place that call is made.
            onSplashAdError(4);
            loadShowSplashAd();
        }
    }

    private void loadRewardedVideoAd() {
        // Readiness is cleared before the request, so isRewardedVideoAdReady reports false until
        // the listener sets it again.
        mIsReady = false;
        mRewardVideoAd.a();
        mThirdPlatform.mAnalytics.event("adv_request");
    }

    private void loadShowSplashAd() {
        mSplashAd.a();
    }

    private void onRewardedVideoAdEnter() {
        ThirdPlatform.getInstance().safeRunScript("cc.director.emit('onShowRewardedVideoAdEnter');");
    }

    private void onRewardedVideoAdError(int errorCode) {
        // Formats the code into the emitted script. For example, 4 gives
        // cc.director.emit('onShowRewardedVideoAdError', 4);.
        String script = String.format("cc.director.emit('onShowRewardedVideoAdError', %d);", errorCode);
        ThirdPlatform.getInstance().safeRunScript(script);
    }

    private void onRewardedVideoAdLeave() {
        ThirdPlatform.getInstance().safeRunScript("cc.director.emit('onShowRewardedVideoAdLeave');");
    }

    private void onRewardedVideoAdLoad() {
        ThirdPlatform.getInstance().safeRunScript("cc.director.emit('onLoadRewardedVideoAd');");
    }

    private void onRewardedVideoAdReward() {
        ThirdPlatform.getInstance().safeRunScript("cc.director.emit('onShowRewardedVideoAd', true);");
    }

    private void onSplashAdError(int errorCode) {
        String script = String.format("cc.director.emit('onShowSplashAdError', %d);", errorCode);
        ThirdPlatform.getInstance().safeRunScript(script);
    }

    private void onSplashAdLoad() {
        ThirdPlatform.getInstance().safeRunScript("cc.director.emit('onLoadSplashAd');");
    }

    private void onSplashAdReward() {
        ThirdPlatform.getInstance().safeRunScript("cc.director.emit('onShowSplashAd', true);");
    }

    private void realShowRewardedVideoAd(String placementId) {
        mRewardVideoAd.a(mThirdPlatform.mActivity);
    }

    private void realShowSplashAd() {
        // onLoadSplashAd is emitted before the activity starts, and the placement id travels in
        // the splashAdPosID extra.
        onSplashAdLoad();
        Intent intent = new Intent(mThirdPlatform.mActivity, SplashActivity.class);
        intent.putExtra("splashAdPosID", mSplashAdPosId);
        mThirdPlatform.mActivity.startActivityForResult(intent, RC_SPLASH_FROM_AD);
    }

    public boolean canShowSplashAd() {
        // Always returns true, whatever the ad state.
        return true;
    }

    public void init(ThirdPlatform thirdPlatform) {
        mThirdPlatform = thirdPlatform;
        // Built from the application context and the rewarded placement id. The listener is
        // attached before the first load below.
        mRewardVideoAd = new com.anythink.c.b.a_2(mThirdPlatform.mActivity.getApplication(), mRewardedVideoAdPosId);
        mRewardVideoAd.a(new c() {

            @Override
            public void a() {
                // Marks the rewarded ad ready for isRewardedVideoAdReady.
                mIsReady = true;
            }

            @Override
            public void a(a_2 adInfo) {
                onRewardedVideoAdEnter();
            }

            @Override
            public void a(m error) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + error.f());
            }

            @Override
            public void a(m error, a_2 adInfo) {
                // On this failure the script gets error 4 and a reload starts, the same as a
                // failed show attempt.
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + error.f());
                onRewardedVideoAdError(4);
                loadRewardedVideoAd();
            }

            @Override
            public void b(a_2 adInfo) {
            }

            @Override
            public void c(a_2 adInfo) {
                // Emits the leave event, then starts loading the next ad straight away.
                onRewardedVideoAdLeave();
                loadRewardedVideoAd();
            }

            @Override
            public void d(a_2 adInfo) {
            }

            @Override
            public void e(a_2 adInfo) {
                // Only this callback sends the reward event with true.
                onRewardedVideoAdReward();
            }
        });
        loadRewardedVideoAd();

        // The splash object is created with a null third argument and is not loaded here; it is
        // first loaded in _showSplashAd's fallback.
        mSplashAd = new com.anythink.d.b.a_2(mThirdPlatform.mActivity.getApplication(), mSplashAdPosId, null);
    }

    public boolean isRewardedVideoAdReady() {
        return mIsReady;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so data must be non-null whenever it equals
        // RC_SPLASH_DISMISS. A missing hasReward extra counts as no reward and sends error 4.
        if (resultCode == RC_SPLASH_DISMISS) {
            boolean hasReward = data.getBooleanExtra("hasReward", false);
            if (hasReward) {
                onSplashAdReward();
            } else {
                onSplashAdError(4);
            }
        }
    }

    public void preShowRewardedVideoAd(String placementId) {
        
    }

    public void showRewardedVideoAd(String placementId) {
        Log.i(TAG, "showRewardedVideoAd." + placementId);
        // Posted through the shared handler, with placementId captured by the runnable.
        mThirdPlatform.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                _showRewardedVideoAd(placementId);
            }
        });
    }

    public void showSplashAd() {
        Log.i(TAG, "showSplashAd.");
        mThirdPlatform.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                _showSplashAd();
            }
        });
    }
}
