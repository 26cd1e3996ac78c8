/*
 * Sells one-time products and subscriptions through a BillingClient. init connects, and on a
 * successful setup it asynchronously fills mSkuDetails with details for the listed ids. Buying
 * needs those details, and isProductReady and getProductPriceText read them too. Purchase results
 * arrive at onPurchasesUpdated; their product ids are held in mCompletedProductIds until
 * listenTransactionCompleted turns listening on, and after that they are emitted right away. Every
 * result reaches the script as a cc.director.emit call through safeRunScript.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Google Play Billing. Completed purchases are held until listenTransactionCompleted.
 */
public class ThirdPlatformPurchase implements PurchasesUpdatedListener {
    private static final String TAG = "ThirdPlatformPurchase";
    /**
     * Ids queried as one-time products once billing is set up.
     */
    private List<String> mProductIds = Arrays.asList("YOUR_PRODUCT_ID");
    /**
     * Ids queried as subscriptions; both lists share mSkuDetails, keyed by product id.
     */
    private List<String> mSubscribeProductIds = Arrays.asList("YOUR_SUBSCRIBE_PRODUCT_ID");
    private Map<String, SkuDetails> mSkuDetails = new HashMap<String, SkuDetails>();
    /**
     * Bought product ids that haven't reached the script yet, in arrival order.
     */
    private List<String> mCompletedProductIds = new ArrayList<String>();
    /**
     * Stays true once listenTransactionCompleted has run; nothing sets it back.
     */
    private boolean mIsListening = false;
    private BillingClient mBillingClient;
    private ThirdPlatform mThirdPlatform;

    /**
     * Emits each held id once, in order, and then clears the list; before listening it returns and
     * keeps them. For example, two purchases made before listening are both emitted by the first
     * listenTransactionCompleted call.
     */
    private void emitCompleted() {
        if (!mIsListening) {
            return;
        }
        for (String productId : mCompletedProductIds) {
            emit("onTransactionCompleted", productId);
        }
        mCompletedProductIds.clear();
    }

    private void emit(String event, String productId) {
        // quote turns the id into a double-quoted JS string literal.
        mThirdPlatform.safeRunScript(String.format("cc.director.emit('%s', %s);", event, JSONObject.quote(productId)));
    }

    private void launchPurchase(String productId) {
        Log.i(TAG, "buy:" + productId);
        SkuDetails skuDetails = mSkuDetails.get(productId);
        // Details are missing when setup failed, when the query has not returned yet, or when the
        // id was never queried. Each of these reports ITEM_UNAVAILABLE without opening the billing
        // screen.
        if (skuDetails == null) {
            onTransactionFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        // The details carry the product type, so one-time products and subscriptions go through
        // the same flow.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        mBillingClient.launchBillingFlow(mThirdPlatform.mActivity, params);
    }

    private void onTransactionFailed(int responseCode) {
        mThirdPlatform.safeRunScript(String.format("cc.director.emit('onTransactionFailed', %d);", responseCode));
    }

    private void querySkuDetails(String skuType, List<String> productIds) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(skuType).build();
        // A null details list leaves the map as it is; otherwise each detail is stored under its
        // product id, replacing any older entry.
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (skuDetailsList == null) {
                return;
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                mSkuDetails.put(skuDetails.getSku(), skuDetails);
            }
        });
    }

    public void buyProduct(String productId) {
        launchPurchase(productId);
    }

    public void buySubscribeProduct(String productId) {
        // Takes the same path as buyProduct; the stored details are what mark this as a
        // subscription.
        launchPurchase(productId);
    }

    public String getProductPriceText(String productId) {
        SkuDetails skuDetails = mSkuDetails.get(productId);
        // Returns an empty string until the details for this id have arrived.
        return skuDetails == null ? "" : skuDetails.getPrice();
    }

    public void init(ThirdPlatform thirdPlatform) {
        mThirdPlatform = thirdPlatform;
        // This object is the purchases listener, so every finished billing flow ends in
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mThirdPlatform.mActivity).setListener(this).enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.i(TAG, "billing setup:" + billingResult.getResponseCode());
                // Product details are queried only after a successful setup; on failure
                // mSkuDetails stays empty.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                querySkuDetails(BillingClient.SkuType.INAPP, mProductIds);
                querySkuDetails(BillingClient.SkuType.SUBS, mSubscribeProductIds);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "billing service disconnected");
            }
        });
    }

    public boolean isProductReady() {
        // True once either query has stored any detail, even if the other list has none.
        return !mSkuDetails.isEmpty();
    }

    public void listenTransactionCompleted() {
        mIsListening = true;
        emitCompleted();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Every non-OK code, including a user cancel, goes to the script as onTransactionFailed
        // with that code.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            onTransactionFailed(billingResult.getResponseCode());
            return;
        }
        // One purchase can hold several product ids, and all of them are queued.
        for (Purchase purchase : purchases) {
            mCompletedProductIds.addAll(purchase.getSkus());
        }
        emitCompleted();
    }

    public void restoreCompletedTransactions() {
        // Only subscriptions are queried here, and the restored ids go straight to the script
        // without waiting for listenTransactionCompleted.
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult, purchases) -> {
            for (Purchase purchase : purchases) {
                for (String productId : purchase.getSkus()) {
                    emit("onTransactionRestored", productId);
                }
            }
        });
    }
}
