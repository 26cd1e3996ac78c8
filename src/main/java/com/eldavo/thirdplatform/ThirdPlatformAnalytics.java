/*
 * Sends each game event to Umeng and TalkingData. It also sends the event to Adjust when the name
 * is in the token table built in init. The with-param variants parse paramJson as a JSON object
 * and copy every key, with its string value, into the maps given to each service. If the JSON does
 * not parse, the exception is swallowed and the event is sent nowhere.
 */
package com.eldavo.thirdplatform;

import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatformAnalytics {
    private static final String TAG = "ThirdPlatformAnalytics";
    /**
     * Maps event names to Adjust tokens. It is null until init, so tryAdjustEvent needs init to
     * have run.
     */
    private Map<String, String> mAdjustEventToken;
    private Bundle mAnalyticsEmptyParam = new Bundle();
    private ThirdPlatform mThirdPlatform;

    public void event(String eventName) {
        Log.i(TAG, "event:" + eventName);
        MobclickAgent.onEvent(mThirdPlatform.mActivity, eventName);
        TalkingDataGA.onEvent(eventName);
        tryAdjustEvent(eventName);
    }

    public void eventValue(String eventName, String strValue, int intValue) {
        MobclickAgent.onEvent(mThirdPlatform.mActivity, eventName);
        TalkingDataGA.onEvent(eventName);
        tryAdjustEvent(eventName);

        Log.i(TAG, "eventValue:" + eventName + " value:" + intValue);
    }

    public void eventValueWithParam(String eventName, String paramJson, int intValue) {
        try {
            // A JSONException here or from getString ends the method before any service is called.
            JSONObject jsonObject = new JSONObject(paramJson);
            Bundle analyticsParam = new Bundle();
            Map<String, Object> tdParams = new HashMap<String, Object>();
            Map<String, String> umParams = new HashMap<String, String>();
            // Each key is copied with its string value. For example, {"level":"3"} gives level=3
            // in the maps.
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.getString(key);
                analyticsParam.putString(key, value);
                tdParams.put(key, value);
                umParams.put(key, value);
            }

            // Umeng gets a String map and TalkingData an Object map, both holding the same
            // entries.
            MobclickAgent.onEvent(mThirdPlatform.mActivity, eventName, umParams);
            TalkingDataGA.onEvent(eventName, tdParams);
            tryAdjustEvent(eventName);

            Log.i(TAG, "eventValueWithParam:" + eventName + " value:" + intValue + " params:" + umParams.toString());
        } catch (JSONException e) {
        }
    }

    public void eventWithParam(String eventName, String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            Bundle analyticsParam = new Bundle();
            Map<String, Object> tdParams = new HashMap<String, Object>();
            Map<String, String> umParams = new HashMap<String, String>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.getString(key);
                analyticsParam.putString(key, value);
                tdParams.put(key, value);
                umParams.put(key, value);
            }

            MobclickAgent.onEvent(mThirdPlatform.mActivity, eventName, umParams);
            TalkingDataGA.onEvent(eventName, tdParams);
            tryAdjustEvent(eventName);

            Log.i(TAG, "eventWithParam:" + eventName + " params:" + umParams.toString());

        } catch (JSONException e) {
        }
    }

    public void init(ThirdPlatform thirdPlatform) {
        mThirdPlatform = thirdPlatform;
        Log.i(TAG, "ThirdPlatformAnalytics init");
        // Five event names have Adjust tokens, and tryAdjustEvent skips any other name.
        mAdjustEventToken = new HashMap<String, String>();
        mAdjustEventToken.put("adFinished_totalTimes_1", "j4czz5");
        mAdjustEventToken.put("adFinished_totalTimes_3", "j1uz64");
        mAdjustEventToken.put("adFinished_totalTimes_5", "xl05fq");
        mAdjustEventToken.put("dailyFirstLoginGame_days_1", "th9922");
        mAdjustEventToken.put("guideFinish_guideID_8", "inp7uf");
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void tryAdjustEvent(String eventName) {
        // A missing name returns before anything is built. For example, adv_request is not in the
        // table and never reaches Adjust, while guideFinish_guideID_8 is tracked with its mapped
        // token.
        String token = mAdjustEventToken.get(eventName);
        if (token == null) {
            return;
        }

        Log.i(TAG, "tryAdjuestEvent token:" + token);
        AdjustEvent adjustEvent = new AdjustEvent(token);
        Adjust.trackEvent(adjustEvent);
    }
}
