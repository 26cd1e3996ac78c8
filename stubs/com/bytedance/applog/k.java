// Stand-in for the Rangers AppLog init config: keeps the app id and channel.
package com.bytedance.applog;

public class k {
    final String mAppId;
    final String mChannel;

    public k(String appId, String channel) {
        mAppId = appId;
        mChannel = channel;
    }

    public void a(int value) {
    }

    public void b(boolean value) {
    }

    public void a(boolean value) {
    }
}
