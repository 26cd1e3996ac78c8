package com.eldavo.thirdplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class AdTest extends GameTest {
    @Test
    public void rewardedVideoShowsOnceLoadedAndFailsWhenNoAdIsReady() {
        assertTrue(ThirdPlatform.isRewardedVideoAdReady());
        ThirdPlatform.showRewardedVideoAd("shop");
        ThirdPlatform.showRewardedVideoAd("shop");
        idle();
        List<String> scripts = scripts();
        assertEquals(List.of("cc.director.emit('onShowRewardedVideoAdEnter');", "cc.director.emit('onShowRewardedVideoAd', true);",
                        "cc.director.emit('onShowRewardedVideoAdLeave');", "cc.director.emit('onShowRewardedVideoAdError', 4);"),
                scripts.subList(scripts.size() - 4, scripts.size()));
        assertTrue(ThirdPlatform.isRewardedVideoAdReady());
    }

    @Test
    public void splashAdLoadsOnFirstShowAndRewardsOnTheNext() {
        assertTrue(ThirdPlatform.canShowSplashAd());
        ThirdPlatform.showSplashAd();
        idle();
        assertEquals("cc.director.emit('onShowSplashAdError', 4);", last());
        ThirdPlatform.showSplashAd();
        idle();
        assertEquals("cc.director.emit('onLoadSplashAd');", last());

        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(ThirdPlatformAd.RC_SPLASH_FROM_AD, started.requestCode);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started.intent).setup().get();
        idle();
        assertTrue(splash.isFinishing());
        shadowOf(mActivity).receiveResult(started.intent, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        idle();
        assertEquals("cc.director.emit('onShowSplashAd', true);", last());
    }
}
