// Stand-in for the TopOn rewarded video ad: the network always fills, a moment after a load.
package com.anythink.c.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.b.m;

public class a_2 {
    private final String mPlacementId;
    private c mListener;
    private boolean mReady = false;

    public a_2(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void a(c listener) {
        mListener = listener;
    }

    /** Loads; the ad arrives on the main looper. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                mListener.a();
            }
        });
    }

    public boolean b() {
        return mReady;
    }

    /** Shows the loaded ad to its end and uses it up; fails on a finishing activity. */
    public void a(Activity activity) {
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2(mPlacementId);
        if (!mReady || activity.isFinishing()) {
            mListener.a(new m("not shown"), info);
            return;
        }
        mReady = false;
        mListener.a(info);
        mListener.e(info);
        mListener.c(info);
    }
}
