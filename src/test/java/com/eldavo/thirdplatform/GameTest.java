/*
 * Base for the Robolectric tests. Before each test it clears ThirdPlatform's singleton and
 * BillingClient's state, lets a subclass prepare through beforeStart, and then builds and starts
 * AppActivity through setup. Its helpers run the main looper and read back log messages, including
 * the scripts passed to the JS bridge.
 */
package com.eldavo.thirdplatform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does: the manifest's application, then AppActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<AppActivity> mController;
    protected AppActivity mActivity;

    @Before
    public void startGame() throws Exception {
        // The static mThirdPlatform field is set to null by reflection, so each test starts with a
        // new ThirdPlatform rather than the one left by an earlier test.
        Field instance = ThirdPlatform.class.getDeclaredField("mThirdPlatform");
        instance.setAccessible(true);
        instance.set(null, null);
        BillingClient.reset();
        // Runs after the resets and before the activity exists, so subclasses can hook into
        // startup.
        beforeStart();
        mController = Robolectric.buildActivity(AppActivity.class).setup();
        mActivity = mController.get();
    }

    protected void beforeStart() {
    }

    protected static void idle() {
        // Runs every task posted to the main looper so far, which is how posted scripts and
        // callbacks reach the logs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The last scripts handed to the JS engine. */
    protected static List<String> last(int count) {
        List<String> scripts = logs("Cocos2dxJavascriptJavaBridge");
        // Throws when fewer than count scripts have been logged.
        return scripts.subList(scripts.size() - count, scripts.size());
    }

    protected static String last() {
        return last(1).get(0);
    }
}
