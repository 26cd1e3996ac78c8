/*
 * Saves and loads strings by key in a private SharedPreferences file named after TAG. save writes
 * directly, while load answers through a script rather than a return value. Both need init first,
 * because the file comes from the activity.
 */
package com.eldavo.thirdplatform;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

/**
 * Keeps data in the app's SharedPreferences, which Android's backup carries to the player's cloud
 * backup.
 */
public class ThirdPlatformCloudStorage {
    private static final String TAG = "ThirdPlatformCloudStorage";
    private ThirdPlatform mThirdPlatform;

    private SharedPreferences getPreferences() {
        return mThirdPlatform.mActivity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public void init(ThirdPlatform thirdPlatform) {
        mThirdPlatform = thirdPlatform;
    }

    public void load(String key) {
        // A key that was never saved loads as an empty string, so the script can't tell it apart
        // from a saved empty string.
        String data = getPreferences().getString(key, "");
        Log.i(TAG, "load:" + key);
        String script = String.format("cc.director.emit('onLoadCloudStorage', %s, %s);", JSONObject.quote(key), JSONObject.quote(data));
        mThirdPlatform.safeRunScript(script);
    }

    public void save(String key, String data) {
        Log.i(TAG, "save:" + key);
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // load right after a save sees the new data.
        getPreferences().edit().putString(key, data).apply();
    }
}
