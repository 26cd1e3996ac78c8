// Stand-in for Google Play Billing's BillingFlowParams and its builder.
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails mSkuDetails;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setSkuDetails(SkuDetails skuDetails) {
        mSkuDetails = skuDetails;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }
}
