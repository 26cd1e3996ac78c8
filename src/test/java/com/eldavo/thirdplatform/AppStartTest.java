package com.eldavo.thirdplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.ILogger;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The application is made when the game starts, so that Adjust's log can be read from its start.
 */
@LazyApplication(LazyLoad.ON)
public class AppStartTest extends GameTest {
    private final List<String> mAdjustLogs = new ArrayList<String>();

    @Override
    protected void beforeStart() {
        AdjustFactory.setLogger((ILogger) Proxy.newProxyInstance(ILogger.class.getClassLoader(), new Class<?>[]{ILogger.class},
                (proxy, method, args) -> {
                    if (args != null && args[0] instanceof String && args[1] instanceof Object[]) {
                        mAdjustLogs.add(String.format((String) args[0], (Object[]) args[1]));
                    }
                    return null;
                }));
    }

    @Test
    public void applicationStartConfiguresSdksAndForwardsLifecycle() {
        assertEquals("init YOUR_TALKINGDATA_APP_ID MI", logs("TalkingDataGA").get(0));
        assertEquals(Arrays.asList("readOaid"), logs("AdjustOaid"));
        assertEquals(Arrays.asList("Malformed App Token 'YOUR_ADJUST_APP_TOKEN'", "AdjustConfig not initialized correctly",
                "Adjust not initialized, can't perform onResume"), mAdjustLogs);
        assertEquals(Arrays.asList("init YOUR_RANGERS_APP_ID MI", "resume AppActivity"), logs("a_2"));

        mController.pause();
        assertEquals("pause AppActivity", last(logs("a_2")));
        assertEquals("Adjust not initialized, can't perform onPause", last(mAdjustLogs));
    }

    @Test
    public void gameStartInitsEveryModuleAndShowsTheGame() {
        assertTrue(Arrays.asList(shadowOf(mActivity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(logs("ThirdPlatform").contains("support: false\nOAID: \nVAID: \nAAID: \n"));
        assertEquals(Arrays.asList("b", "init YOUR_TOPON_APP_ID"), logs("k"));
        assertEquals(1, logs("ATChinaSDKHandler").size());
        assertEquals(1, logs("UMConfigure").size());
        assertEquals(1, logs("TDGAProfile").size());
        assertEquals(Arrays.asList("ThirdPlatformLog init"), logs("ThirdPlatformLog"));
        assertEquals(Arrays.asList("cc.director.emit('onAndroidShow');"), scripts());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void pauseHoldsScriptsBackUntilResume() {
        mController.pause();
        assertEquals("cc.director.emit('onAndroidHide');", last(scripts()));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        ThirdPlatform.getInstance().safeRunScript("first();");
        ThirdPlatform.fetchConfig();
        idle();
        assertEquals("cc.director.emit('onAndroidHide');", last(scripts()));

        mController.resume();
        idle();
        List<String> scripts = scripts();
        assertEquals(Arrays.asList("cc.director.emit('onAndroidShow');", "first();", "cc.director.emit('onConfigChanged', {})"),
                scripts.subList(scripts.size() - 3, scripts.size()));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void analyticsEventsReachTheSdks() {
        ThirdPlatform.event("guideFinish_guideID_8");
        ThirdPlatform.eventValue("level", "a", 3);
        ThirdPlatform.eventWithParam("shop", "{\"item\": 3}");
        ThirdPlatform.eventValueWithParam("win", "{\"stage\": \"2\"}", 5);
        ThirdPlatform.eventWithParam("bad", "{");
        ThirdPlatform.eventValueWithParam("bad", "not json", 1);

        List<String> talkingData = logs("TalkingDataGA");
        assertEquals(Arrays.asList("onEvent guideFinish_guideID_8", "onEvent level", "onEvent shop {item=3}", "onEvent win {stage=2}"),
                talkingData.subList(talkingData.size() - 4, talkingData.size()));
        assertEquals("Adjust not initialized, can't perform trackEvent", last(mAdjustLogs));
        assertEquals(1, Collections.frequency(mAdjustLogs, "Adjust not initialized, can't perform trackEvent"));
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
