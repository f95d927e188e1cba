// Stand-in for Google Play Billing (a store service that is not rebuilt here): a purchase, as a test
// reports it through PlayStore.reportPurchase.
package com.android.billingclient.api;

public final class Purchase {

    final String productType;
    private final String orderId;
    private final String purchaseToken;
    volatile boolean acknowledged;

    public Purchase(String productType, String orderId, String purchaseToken) {
        this.productType = productType;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
