/*
 * Checks ThirdPlatform's purchase calls against the billing stub, whose static products and
 * one-shot purchase flag the test sets, by the last script line each flow emits. The stub answers
 * a purchase through a main-looper post, so each buy is followed by idle() before last() is read.
 */
package com.eldavo.thirdplatform;

import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;

public class PurchaseTest extends GameTest {
    private static final String PRODUCT = "YOUR_PRODUCT_ID";
    private static final String SUBSCRIPTION = "YOUR_SUBSCRIBE_PRODUCT_ID";

    private void sellProducts() {
        BillingClient.addProduct(PRODUCT, BillingClient.SkuType.INAPP, "$0.99");
        BillingClient.addProduct(SUBSCRIPTION, BillingClient.SkuType.SUBS, "$4.99");
        // The readiness and price asserts that follow need the activity recreated after the
        // products are added.
        mController.recreate();
    }

    @Test
    public void unpaidStoreSellsNothingAndCancelsPurchases() {
        assertFalse(ThirdPlatform.isProductReady());
        assertEquals("", ThirdPlatform.getProductPriceText(PRODUCT));
        ThirdPlatform.buyProduct(PRODUCT);
        idle();
        // 4 is the stub's ITEM_UNAVAILABLE, since nothing is on sale yet.
        assertEquals("cc.director.emit('onTransactionFailed', 4);", last());

        sellProducts();
        assertTrue(ThirdPlatform.isProductReady());
        assertEquals("$0.99", ThirdPlatform.getProductPriceText(PRODUCT));
        ThirdPlatform.buyProduct(PRODUCT);
        idle();
        // 1 is USER_CANCELED: without allowNextPurchase the stub cancels every flow.
        assertEquals("cc.director.emit('onTransactionFailed', 1);", last());
    }

    @Test
    public void paidPurchasesWaitForTheListenerAndSubscriptionsRestore() {
        sellProducts();
        BillingClient.allowNextPurchase();
        ThirdPlatform.buyProduct(PRODUCT);
        idle();
        // The purchase went through, but no transaction event shows until the listener is
        // registered below.
        assertFalse(last().contains("onTransaction"));
        ThirdPlatform.listenTransactionCompleted();
        idle();
        assertEquals("cc.director.emit('onTransactionCompleted', \"YOUR_PRODUCT_ID\");", last());

        BillingClient.allowNextPurchase();
        ThirdPlatform.buySubscribeProduct(SUBSCRIPTION);
        idle();
        assertEquals("cc.director.emit('onTransactionCompleted', \"YOUR_SUBSCRIBE_PRODUCT_ID\");", last());
        ThirdPlatform.restoreCompletedTransactions();
        idle();
        assertEquals("cc.director.emit('onTransactionRestored', \"YOUR_SUBSCRIBE_PRODUCT_ID\");", last());
        // The entry before the last is not a restore, so the in-app product bought earlier was not
        // restored.
        assertFalse(last(2).get(0).contains("onTransactionRestored"));
    }
}
