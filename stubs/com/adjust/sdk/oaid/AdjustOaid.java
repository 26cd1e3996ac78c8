// Stand-in for Adjust's OAID plugin: logs that reading the OAID is enabled.
package com.adjust.sdk.oaid;

import android.content.Context;
import android.util.Log;

public class AdjustOaid {
    private static final String TAG = "AdjustOaid";

    public static void readOaid(Context context) {
        Log.i(TAG, "readOaid");
    }
}
