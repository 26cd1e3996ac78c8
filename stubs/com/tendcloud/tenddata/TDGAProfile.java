// Stand-in for the TalkingData player profile: logs what it is given.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAProfile {
    private static final String TAG = "TDGAProfile";

    public enum ProfileType {
        ANONYMOUS
    }

    public static TDGAProfile setProfile(String profileId) {
        Log.i(TAG, "profile " + profileId);
        return new TDGAProfile();
    }

    public void setProfileType(ProfileType type) {
        Log.i(TAG, "type " + type);
    }
}
