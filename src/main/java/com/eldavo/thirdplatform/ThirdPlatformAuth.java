/*
 * Lets the player pick a Google account and reports it to the script. authWithGoogle and
 * authWithGooglePlay start the system account chooser under their own request codes. The
 * activity's result must then reach onActivityResult, which sends either the account name or the
 * result code through safeRunScript. init has to run first, because every path uses
 * mThirdPlatform.
 */
package com.eldavo.thirdplatform;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

/**
 * The player picks a Google account with Android's own account chooser.
 */
public class ThirdPlatformAuth {
    public static final int RC_AUTH_GOOGLE = 10002;
    public static final int RC_AUTH_GOOGLE_PLAY = 10003;
    private static final String TAG = "ThirdPlatformAuth";
    private ThirdPlatform mThirdPlatform;

    private void chooseAccount(int requestCode) {
        // The chooser lists only accounts of the "com.google" type; all other arguments are left
        // null.
        Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
        mThirdPlatform.mActivity.startActivityForResult(intent, requestCode);
    }

    public void authWithGoogle() {
        Log.i(TAG, "authWithGoogle");
        chooseAccount(RC_AUTH_GOOGLE);
    }

    public void authWithGooglePlay() {
        Log.i(TAG, "authWithGooglePlay");
        chooseAccount(RC_AUTH_GOOGLE_PLAY);
    }

    public void init(ThirdPlatform thirdPlatform) {
        mThirdPlatform = thirdPlatform;
    }

    /**
     * Answers only its own request codes: the picked account's name, or the result code as the
     * error.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes return untouched, so one result can be handed to several
        // modules.
        if (requestCode != RC_AUTH_GOOGLE && requestCode != RC_AUTH_GOOGLE_PLAY) {
            return;
        }
        // The event name follows the request code, and a failure appends "Error", giving for
        // example onAuthWithGooglePlayError.
        String event = requestCode == RC_AUTH_GOOGLE ? "onAuthWithGoogle" : "onAuthWithGooglePlay";
        String script;
        if (resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            // JSONObject.quote wraps the name in double quotes and escapes it, so it drops into
            // the script as a JS string literal.
            script = String.format("cc.director.emit('%s', true, %s);", event, JSONObject.quote(name));
        } else {
            // A cancelled chooser gives RESULT_CANCELED, which is 0, so the script receives
            // emit('onAuthWithGoogleError', 0).
            script = String.format("cc.director.emit('%sError', %d);", event, resultCode);
        }
        mThirdPlatform.safeRunScript(script);
    }
}
