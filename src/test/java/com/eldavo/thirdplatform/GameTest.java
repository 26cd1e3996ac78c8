package com.eldavo.thirdplatform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android does: the manifest's application, then AppActivity, whose onCreate
 * runs ThirdPlatform.init and whose resume emits onAndroidShow.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<AppActivity> mController;
    protected AppActivity mActivity;

    @Before
    public void startGame() throws Exception {
        Field instance = ThirdPlatform.class.getDeclaredField("mThirdPlatform");
        instance.setAccessible(true);
        instance.set(null, null);
        BillingClient.reset();
        beforeStart();
        mController = Robolectric.buildActivity(AppActivity.class).setup();
        mActivity = mController.get();
    }

    /** Runs before the game starts. */
    protected void beforeStart() {
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts handed to the JS engine so far, in their order. */
    protected static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /** The latest script. */
    protected static String last() {
        List<String> scripts = scripts();
        return scripts.get(scripts.size() - 1);
    }

    protected static List<String> logs(String tag) {
        List<String> logs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }
}
