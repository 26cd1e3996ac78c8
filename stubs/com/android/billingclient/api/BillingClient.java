// Stand-in for Google Play Billing and its store. Unpaid: no products, and every purchase flow
// ends in USER_CANCELED, unless a test's own call adds a product or lets the next purchase through.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, SkuDetails> sProducts = new LinkedHashMap<String, SkuDetails>();
    private static final List<Purchase> sPurchases = new ArrayList<Purchase>();
    private static boolean sAllowNextPurchase = false;
    private PurchasesUpdatedListener mListener;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    // addProduct, allowNextPurchase and reset are for a test's own calls only.
    public static void addProduct(String sku, String type, String price) {
        sProducts.put(sku, new SkuDetails(sku, type, price));
    }

    public static void allowNextPurchase() {
        sAllowNextPurchase = true;
    }

    public static void reset() {
        sProducts.clear();
        sPurchases.clear();
        sAllowNextPurchase = false;
    }

    /** The client is its own builder. */
    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        mListener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Reports setup as finished with OK at once, inside the call, where Play Billing answers
        // later from its service connection.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<SkuDetails>();
        for (String sku : params.mSkus) {
            SkuDetails details = sProducts.get(sku);
            if (details != null && details.getType().equals(params.mType)) {
                found.add(details);
            }
        }
        // Answers inside the call, not asynchronously as Play Billing does.
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /** The player's answer arrives on the main looper a moment later. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown and the outcome rests only on allowNextPurchase; an owned
        // in-app item can be bought again, which Play Billing refuses with ITEM_ALREADY_OWNED.
        final boolean paid = sAllowNextPurchase;
        sAllowNextPurchase = false;
        final Purchase purchase = new Purchase(params.mSkuDetails);
        if (paid) {
            sPurchases.add(purchase);
        }
        new Handler(Looper.getMainLooper()).post(() -> mListener.onPurchasesUpdated(
                new BillingResult(paid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED),
                paid ? Collections.singletonList(purchase) : null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<Purchase>();
        for (Purchase purchase : sPurchases) {
            if (purchase.mSkuDetails.getType().equals(skuType)) {
                owned.add(purchase);
            }
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned);
    }
}
