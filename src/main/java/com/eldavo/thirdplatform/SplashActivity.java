/*
 * Shows a full-screen FrameLayout as the container for mSplashAd and returns its outcome as an
 * activity result. onCreate builds mSplashAd from the "splashAdPosID" extra together with a
 * callback object. The callback's a() calls mSplashAd.a with this activity and the container. The
 * callback taking an m logs it and finishes with hasReward false, while c finishes with hasReward
 * true.
 */
package com.eldavo.thirdplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.core.b.a_2;
import com.anythink.core.b.m;
import com.anythink.d.b.c;

/**
 * Shows the splash ad full-screen; "hasReward" tells ThirdPlatformAd whether it was shown.
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    private com.anythink.d.b.a_2 mSplashAd;
    private FrameLayout mSplashContainer;

    /**
     * The result code is always RC_SPLASH_DISMISS; only the boolean extra differs between the two
     * callbacks that call this.
     */
    private void finishWithReward(boolean hasReward) {
        Intent data = new Intent();
        data.putExtra("hasReward", hasReward);
        setResult(ThirdPlatformAd.RC_SPLASH_DISMISS, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSplashContainer = new FrameLayout(this);
        setContentView(mSplashContainer);

        String placementId = getIntent().getStringExtra("splashAdPosID");
        mSplashAd = new com.anythink.d.b.a_2(this, placementId, new c() {
            @Override
            public void a() {
                mSplashAd.a(SplashActivity.this, mSplashContainer);
            }

            @Override
            public void a(m error) {
                Log.e(TAG, "onSplashAdFailed:" + error.f());
                finishWithReward(false);
            }

            @Override
            public void c(a_2 adInfo) {
                finishWithReward(true);
            }
        });
        // When b() is true, the two-argument a runs at once. Otherwise a() runs, and the
        // callback's a() makes that same two-argument call.
        if (mSplashAd.b()) {
            mSplashAd.a(this, mSplashContainer);
        } else {
            mSplashAd.a();
        }
    }
}
