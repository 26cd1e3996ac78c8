// Stand-in for the TopOn ad info: the placement the ad belongs to.
package com.anythink.core.b;

public class a_2 {
    public final String mPlacementId;

    public a_2(String placementId) {
        mPlacementId = placementId;
    }
}
