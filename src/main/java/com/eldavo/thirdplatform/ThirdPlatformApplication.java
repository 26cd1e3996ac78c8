/*
 * Application subclass that installs MultiDex as the base context attaches. In onCreate it starts
 * TalkingData, Adjust and the com.bytedance.applog setup, and finally registers lifecycle
 * callbacks. Those callbacks forward the resume and pause of every activity to Adjust and to a_2,
 * so no single activity has to do it.
 */
package com.eldavo.thirdplatform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.oaid.AdjustOaid;
import com.bytedance.applog.k;
import com.tendcloud.tenddata.TalkingDataGA;

public class ThirdPlatformApplication extends Application {
    private static final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            com.bytedance.applog.a_2.b(activity);
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            com.bytedance.applog.a_2.a(activity);
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    }

    private static String TAG = "ThirdPlatformApplication";

    private void initAdjust() {
        // Called before the config is built and passed to Adjust.onCreate.
        AdjustOaid.readOaid(getApplicationContext());
        AdjustConfig config = new AdjustConfig(getApplicationContext(), "YOUR_ADJUST_APP_TOKEN", "production");

        config.setLogLevel(LogLevel.SUPRESS);
        Adjust.onCreate(config);
    }

    private void initMultiDex() {
        MultiDex.install(this);
    }

    private void initRangersApp() {
        // Uses the same MI channel string that onCreate passes to TalkingData.
        k config = new k("YOUR_RANGERS_APP_ID", "MI");

        config.a(0);

        config.b(true);

        config.a(true);

        com.bytedance.applog.a_2.a(this, config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes from secondary dex files can
        // load during the SDK setup.
        initMultiDex();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String channelname = "MI";
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", channelname);
        initAdjust();
        initRangersApp();
        // Registered after the SDK setup, so the forwarded resume and pause calls come after
        // Adjust.onCreate.
        registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }
}
