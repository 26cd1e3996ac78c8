// Stand-in for Google Play Billing's SkuDetails.
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;
    private final String mType;
    private final String mPrice;

    /**
     * Built from fields, unlike Play Billing's, which parses JSON.
     */
    SkuDetails(String sku, String type, String price) {
        mSku = sku;
        mType = type;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getPrice() {
        return mPrice;
    }
}
