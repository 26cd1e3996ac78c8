/*
 * Checks what happens as the application and AppActivity start: which SDKs are initialised with
 * which values, that lifecycle events reach them, that pausing holds scripts back, and that
 * analytics calls reach TalkingDataGA and Adjust. beforeStart installs a logger into Adjust before
 * the game starts, so its messages are collected in mAdjustLogs; the other checks read Android log
 * tags.
 */
package com.eldavo.thirdplatform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.ILogger;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowPowerManager;

/** The application is made as the game starts, so Adjust's log is read from its start. */
@LazyApplication(LazyLoad.ON)
public class AppStartTest extends GameTest {
    /**
     * Adjust's log messages, formatted, in the order they were logged.
     */
    private final List<String> mAdjustLogs = new ArrayList<String>();

    @Override
    protected void beforeStart() {
        // The logger is a dynamic proxy. Any ILogger call whose second argument is an array is
        // formatted using its first argument as the pattern, and every call returns null.
        AdjustFactory.setLogger((ILogger) Proxy.newProxyInstance(ILogger.class.getClassLoader(), new Class<?>[]{ILogger.class},
                (proxy, method, args) -> {
                    if (args != null && args[1] instanceof Object[]) {
                        mAdjustLogs.add(String.format((String) args[0], (Object[]) args[1]));
                    }
                    return null;
                }));
    }

    @Test
    public void applicationStartConfiguresSdksAndForwardsLifecycle() {
        assertEquals("init YOUR_TALKINGDATA_APP_ID MI", logs("TalkingDataGA").get(0));
        assertEquals(List.of("readOaid"), logs("AdjustOaid"));
        // The app token is rejected, so Adjust never starts, and each later lifecycle call logs
        // that it is not initialised.
        assertEquals(List.of("Malformed App Token 'YOUR_ADJUST_APP_TOKEN'", "AdjustConfig not initialized correctly",
                "Adjust not initialized, can't perform onResume"), mAdjustLogs);
        mController.pause();
        // The "a_2" tag shows init followed by one resume and one pause of AppActivity.
        assertEquals(List.of("init YOUR_RANGERS_APP_ID MI", "resume AppActivity", "pause AppActivity"), logs("a_2"));
        // Index 3 is the entry that follows the three startup entries above.
        assertEquals("Adjust not initialized, can't perform onPause", mAdjustLogs.get(3));
    }

    @Test
    public void gameStartInitsEveryModuleAndShowsTheGame() {
        // Index 1 of the requested permissions is the write permission, which is second in
        // StoragePermission's request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(mActivity).getLastRequestedPermission().requestedPermissions[1]);
        assertTrue(logs("ThirdPlatform").contains("support: false\nOAID: \nVAID: \nAAID: \n"));
        assertEquals(List.of("b", "init YOUR_TOPON_APP_ID"), logs("k"));
        assertFalse(logs("UMConfigure").isEmpty());
        assertEquals(List.of("profile null", "type ANONYMOUS"), logs("TDGAProfile"));
        assertEquals(List.of("ThirdPlatformLog init"), logs("ThirdPlatformLog"));
        // Only one script has reached the JS bridge at this point.
        assertEquals(List.of("cc.director.emit('onAndroidShow');"), last(1));
        // The game holds a wake lock while it is shown.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void pauseHoldsScriptsBackUntilResume() {
        mController.pause();
        // Pausing releases the wake lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        ThirdPlatform.getInstance().safeRunScript("first();");
        ThirdPlatform.fetchConfig();
        idle();
        // Scripts run while paused don't reach the bridge, so onAndroidHide stays the last one.
        assertEquals("cc.director.emit('onAndroidHide');", last());
        mController.resume();
        // On resume, onAndroidShow goes first, followed by the held scripts in the order they were
        // run.
        assertEquals(List.of("cc.director.emit('onAndroidShow');", "first();", "cc.director.emit('onConfigChanged', {})"), last(3));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void analyticsEventsReachTheSdks() {
        ThirdPlatform.event("guideFinish_guideID_8");
        ThirdPlatform.eventValue("level", "a", 3);
        ThirdPlatform.eventWithParam("shop", "{\"item\": 3}");
        ThirdPlatform.eventValueWithParam("win", "{\"stage\": \"2\"}", 5);
        ThirdPlatform.eventWithParam("bad", "{");
        ThirdPlatform.eventValueWithParam("bad", "[", 1);
        // Entries 2 to 5 are the four well-formed calls, and their JSON parameters show up as
        // maps.
        assertEquals(List.of("onEvent guideFinish_guideID_8", "onEvent level", "onEvent shop {item=3}", "onEvent win {stage=2}"),
                logs("TalkingDataGA").subList(2, 6));
        // The six calls add exactly one Adjust log entry after the three from startup.
        assertEquals(List.of("Adjust not initialized, can't perform trackEvent"), mAdjustLogs.subList(3, mAdjustLogs.size()));
    }
}
