/*
 * Fetches the current time over HTTP on a new thread. init stores the listener, and start sends
 * one request to TIME_URL and passes the response's Date header, in epoch milliseconds, to that
 * listener. init has to run before start, because the thread calls the listener without checking
 * it.
 */
package com.eldavo.thirdplatform;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the time from the Date header of a well-known web server, on a background thread.
 */
public class FetchNetworkTimeRequest {
    private static final String TAG = "FetchNetworkTimeRequest";
    private static final String TIME_URL = "http://www.baidu.com/";
    private static final int TIMEOUT_MS = 10000;
    private Listener mListener;

    public interface Listener {
        void onComplete(long timestamp);
    }

    public void init(Context context, Listener listener) {
        mListener = listener;
    }

    /** On failure nothing is called. */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(TIME_URL).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    // Sending the request and reading the status line loads the response headers,
                    // which getDate reads next.
                    connection.getResponseCode();
                    long timestamp = connection.getDate();
                    connection.disconnect();
                    // getDate gives 0 when the response has no Date header, so 0 is treated as a
                    // failure and the listener is not called.
                    if (timestamp == 0) {
                        Log.e(TAG, "no Date header");
                        return;
                    }
                    // The listener runs on this background thread, not on the main thread.
                    mListener.onComplete(timestamp);
                } catch (IOException e) {
                    Log.e(TAG, "fetch failed:" + e.toString());
                }
            }
        }).start();
    }
}
