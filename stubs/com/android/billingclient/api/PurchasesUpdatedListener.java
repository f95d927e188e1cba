// Stand-in for Google Play Billing (a store service that is not rebuilt here): hears of new purchases (purchases is null when there are none).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
