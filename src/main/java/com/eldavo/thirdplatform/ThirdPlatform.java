/*
 * Singleton bridge between the Cocos2d-x JavaScript side and the Android SDK wrappers. Static
 * methods forward calls from script to one component per concern, and the components call back
 * into script through safeRunScript. init must run first: it stores the activity, starts the
 * third-party SDKs, then hands itself to every component, which is how they reach mActivity and
 * each other. Activity lifecycle calls arrive through onPause, onResume and onActivityResult.
 * While paused, script callbacks are held in a queue and replayed on the GL thread at resume, so
 * events raised in the background reach script only after the game is shown again.
 */
package com.eldavo.thirdplatform;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.core.b.k;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.tendcloud.tenddata.TDGAProfile;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedList;
import java.util.Queue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ThirdPlatform {
    private static String TAG = "ThirdPlatform";
    private static ThirdPlatform mThirdPlatform;
    public Cocos2dxActivity mActivity;
    /**
     * Holds the runnables passed to safeRun while paused, in arrival order. onResume posts them
     * all and then empties it.
     */
    private Queue<Runnable> mCallbackQueue = new LinkedList<Runnable>();
    /**
     * Set by onPause and cleared by onResume. safeRun reads it to choose between queueing and
     * posting.
     */
    private boolean mIsPaused = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton, so
     * runOnUIThread posts to whichever thread first called getInstance.
     */
    private Handler mHandler = new Handler();

    /**
     * Each component gets its ThirdPlatform reference only in init, so calls routed to a component
     * before init find that reference still null.
     */
    public ThirdPlatformDevice mDevice = new ThirdPlatformDevice();
    public ThirdPlatformAnalytics mAnalytics = new ThirdPlatformAnalytics();
    public ThirdPlatformAd mAd = new ThirdPlatformAd();
    public ThirdPlatformAuth mAuth = new ThirdPlatformAuth();
    public ThirdPlatformCloudStorage mCloudStorage = new ThirdPlatformCloudStorage();
    public ThirdPlatformPurchase mPurchase = new ThirdPlatformPurchase();
    public ThirdPlatformNotify mNotify = new ThirdPlatformNotify();
    public ThirdPlatformLog mLog = new ThirdPlatformLog();
    public ThirdPlatformShare mShare = new ThirdPlatformShare();

    private void _initMI() {
    }

    private void _initOAID() {
        try {
            MdidSdkHelper.InitSdk(mActivity.getApplicationContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                    // A null supplier returns early, so nothing is logged for it.
                    if (_supplier == null) {
                        return;
                    }
                    // Joins one line each for support, OAID, VAID and AAID into a single debug log
                    // entry.
                    String supportStr = "support: " + (_supplier.isSupported() ? "true" : "false") + "\n";
                    String OAIDStr = "OAID: " + _supplier.getOAID() + "\n";
                    String VAIDStr = "VAID: " + _supplier.getVAID() + "\n";
                    String AAIDStr = "AAID: " + _supplier.getAAID() + "\n";
                    String result = supportStr + OAIDStr + VAIDStr + AAIDStr;
                    Log.d(TAG, result);
                }
            });
        } catch (Exception e) {
            // A failure is only logged, and init still goes on to start the other SDKs.
            Log.e(TAG, "MdidSdkHelper.InitSdk" + e.toString());
        }
    }

    private void _initTD() {
        // Registers the TalkingData device id as an anonymous profile.
        TDGAProfile.setProfile(TalkingDataGA.getDeviceId(mActivity)).setProfileType(TDGAProfile.ProfileType.ANONYMOUS);
    }

    private void _initTopon() {
        Log.i(TAG, "TopOn SDK version: " + k.a());
        k.b(mActivity.getApplicationContext());
        k.a(mActivity.getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        new ATChinaSDKHandler().requestPermissionIfNecessary(mActivity.getApplication());
    }

    private void _initUM() {
        UMConfigure.init(mActivity, "YOUR_UMENG_APP_KEY", "MI", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Like every static method here except getInstance, this forwards a script call to the
     * matching component of the singleton, and the component does the work.
     */
    public static void authWithGooglePlay() {
        getInstance().mAuth.authWithGooglePlay();
    }

    public static void authWithGoogle() {
        getInstance().mAuth.authWithGoogle();
    }

    public static void buyProduct(String productId) {
        getInstance().mPurchase.buyProduct(productId);
    }

    public static void buySubscribeProduct(String productId) {
        getInstance().mPurchase.buySubscribeProduct(productId);
    }

    public static boolean canShare() {
        return getInstance().mShare.canShare();
    }

    public static boolean canShowSplashAd() {
        return getInstance().mAd.canShowSplashAd();

    }

    public static void event(String eventName) {
        getInstance().mAnalytics.event(eventName);
    }

    public static void eventValue(String eventName, String strValue, int intValue) {
        getInstance().mAnalytics.eventValue(eventName, strValue, intValue);
    }

    public static void eventValueWithParam(String eventName, String paramJson, int intValue) {
        getInstance().mAnalytics.eventValueWithParam(eventName, paramJson, intValue);
    }

    public static void eventWithParam(String eventName, String paramJson) {
        getInstance().mAnalytics.eventWithParam(eventName, paramJson);

    }

    public static void fetchConfig() {
        getInstance().mDevice.fetchConfig();
    }

    public static void fetchNetworkTime() {
        getInstance().mDevice.fetchNetworkTime();
    }

    /**
     * Lazily creates the singleton on first use. The instance has no activity until init is
     * called.
     */
    public static ThirdPlatform getInstance() {
        if (mThirdPlatform == null) {
            mThirdPlatform = new ThirdPlatform();
        }
        return mThirdPlatform;
    }

    public static String getProductPriceText(String productId) {
        return getInstance().mPurchase.getProductPriceText(productId);
    }

    public static boolean isNetworkConnected() {
        return getInstance().mDevice.isNetworkConnected();
    }

    public static boolean isProductReady() {
        return getInstance().mPurchase.isProductReady();
    }

    public static boolean isRewardedVideoAdReady() {
        return getInstance().mAd.isRewardedVideoAdReady();
    }

    public static void listenTransactionCompleted() {
        getInstance().mPurchase.listenTransactionCompleted();
    }

    public static void load(String key) {
        getInstance().mCloudStorage.load(key);
    }

    public static void openURL(String url) {
        getInstance().mDevice.openURL(url);
    }

    public static void preShowRewardedVideoAd(String scene) {
        getInstance().mAd.preShowRewardedVideoAd(scene);
    }

    public static void pushNotification(String notifyId, String intervalSecond, String title, String text, boolean repeat) {
        getInstance().mNotify.pushNotification(notifyId, intervalSecond, title, text, repeat);
    }

    public static void restoreCompletedTransactions() {
        getInstance().mPurchase.restoreCompletedTransactions();
    }

    public static void save(String key, String data) {
        getInstance().mCloudStorage.save(key, data);
    }

    public static void setClipBoard(String content) {
        getInstance().mDevice.setClipBoard(content);
    }

    public static void share(String content, String param1, String param2) {
        getInstance().mShare.share(content, param1, param2);
    }

    public static void showRewardedVideoAd(String scene) {
        getInstance().mAd.showRewardedVideoAd(scene);
    }

    public static void showSplashAd() {
        getInstance().mAd.showSplashAd();
    }

    /**
     * Order matters here. mActivity is assigned first because the SDK setup helpers and each
     * component's init read it, and the SDKs are started before the components are given this
     * instance.
     */
    public void init(Cocos2dxActivity activity) {
        mActivity = activity;
        StoragePermission.verifyStoragePermissions(mActivity);
        _initOAID();
        _initTopon();
        _initUM();
        _initTD();
        _initMI();

        mDevice.init(this);
        mAnalytics.init(this);
        mAd.init(this);
        mAuth.init(this);
        mCloudStorage.init(this);
        mPurchase.init(this);
        mNotify.init(this);
        mLog.init(this);
        mShare.init(this);
    }

    /**
     * Forwards every result to auth and then to ads, without filtering request codes here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAuth.onActivityResult(requestCode, resultCode, data);
        mAd.onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        // mIsPaused is set first so any later safeRun queues its work. The hide event itself is
        // posted with runOnGLThread directly, because going through safeRun would now hold it
        // until resume.
        mIsPaused = true;
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.director.emit('onAndroidHide');");
                NotificationUtil.showNotifications(mActivity);
            }
        });
        mDevice.onPause();
        mAnalytics.onPause();
    }

    public void onResume() {
        // mIsPaused is cleared before the show event, so safeRunScript posts it at once, ahead of
        // the queued callbacks posted below.
        mIsPaused = false;
        safeRunScript("cc.director.emit('onAndroidShow');");
        NotificationUtil.clearAllNotifyMsg(mActivity);

        mDevice.onResume();
        mAnalytics.onResume();

        // Replays the callbacks queued while paused in the order they were added, then empties the
        // queue so none of them runs twice.
        for (Runnable r : mCallbackQueue) {
            mActivity.runOnGLThread(r);
        }
        mCallbackQueue.clear();
    }

    public void runOnUIThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Script-facing work goes through here. While paused it is queued for onResume; otherwise it
     * is posted to the GL thread, where the JavaScript engine runs.
     */
    public void safeRun(Runnable r) {
        if (mIsPaused) {
            mCallbackQueue.add(r);
            return;
        }
        mActivity.runOnGLThread(r);
    }

    /**
     * Wraps a script string so it is evaluated through safeRun. For example,
     * cc.director.emit('onAndroidShow'); is posted at once when resumed, or held until resume when
     * paused.
     */
    public void safeRunScript(final String script) {
        safeRun(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

}
