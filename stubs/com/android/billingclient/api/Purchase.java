// Stand-in for Google Play Billing's Purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play Billing's, carries no token or purchase state.
 */
public class Purchase {
    final SkuDetails mSkuDetails;

    Purchase(SkuDetails skuDetails) {
        mSkuDetails = skuDetails;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<String>(List.of(mSkuDetails.getSku()));
    }
}
