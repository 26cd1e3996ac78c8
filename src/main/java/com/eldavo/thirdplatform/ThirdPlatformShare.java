package com.eldavo.thirdplatform;

import android.content.Intent;
import android.util.Log;

/**
 * Shares text through the system chooser.
 */
public class ThirdPlatformShare {
    private static final String TAG = "ThirdPlatformShare";
    private ThirdPlatform mThirdPlatform;

    private Intent textIntent(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        return intent;
    }

    /**
     * True when some installed app takes a shared text.
     */
    public boolean canShare() {
        return !mThirdPlatform.mActivity.getPackageManager().queryIntentActivities(textIntent(""), 0).isEmpty();
    }

    public void init(ThirdPlatform thirdPlatform) {
        mThirdPlatform = thirdPlatform;
    }

    /**
     * param1 and param2 are only logged.
     */
    public void share(String content, String param1, String param2) {
        Log.i(TAG, "share:" + content + " param1:" + param1 + " param2:" + param2);
        mThirdPlatform.mActivity.startActivity(Intent.createChooser(textIntent(content), null));
    }
}
