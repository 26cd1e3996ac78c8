// Stand-in for the TalkingData player profile: logs what it is given.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAProfile {
    private static final String TAG = "TDGAProfile";

    public enum ProfileType {
        ANONYMOUS
    }

    private final String mProfileId;

    private TDGAProfile(String profileId) {
        mProfileId = profileId;
    }

    public static TDGAProfile setProfile(String profileId) {
        return new TDGAProfile(profileId);
    }

    public void setProfileType(ProfileType type) {
        Log.i(TAG, "profile " + mProfileId + " " + type);
    }
}
