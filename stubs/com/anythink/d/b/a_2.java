// Stand-in for the TopOn splash ad: the network always fills, a moment after a load; a shown ad
// is dismissed a moment later.
package com.anythink.d.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.content.Context;

import com.anythink.core.b.m;

public class a_2 {
    private final String mPlacementId;
    private final c mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mReady = false;

    public a_2(Context context, String placementId, c listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    /** Loads; the ad arrives on the main looper. */
    public void a() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                if (mListener != null) {
                    mListener.a();
                }
            }
        });
    }

    public boolean b() {
        return mReady;
    }

    /** Shows the loaded ad in the container and uses it up. */
    public void a(Activity activity, ViewGroup container) {
        if (!mReady) {
            mListener.a(new m("no ad"));
            return;
        }
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.c(new com.anythink.core.b.a_2(mPlacementId));
            }
        });
    }
}
