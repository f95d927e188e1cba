// Stand-in for Google Play Billing (a store service that is not rebuilt here): the store side,
// which tests drive: the catalogue a test sets, the purchases a test reports, the flows the app launched.
package com.android.billingclient.api;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayStore {

    static final List<ProductDetails> catalogue = new CopyOnWriteArrayList<>();
    static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    static final List<ProductDetails> launched = new CopyOnWriteArrayList<>();
    static final Set<PurchasesUpdatedListener> listeners = new CopyOnWriteArraySet<>();

    private PlayStore() {
    }

    /** Empties the catalogue, the purchases and the launched flows. */
    public static void reset() {
        catalogue.clear();
        owned.clear();
        launched.clear();
    }

    public static void setCatalogue(ProductDetails... products) {
        catalogue.clear();
        catalogue.addAll(Arrays.asList(products));
    }

    /** The user bought the product: it is owned, and the listener of every connected client hears of it. */
    public static void reportPurchase(Purchase purchase) {
        owned.add(purchase);
        for (PurchasesUpdatedListener listener : listeners) {
            listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
        }
    }

    /** The products of the purchase flows launched so far, in order. */
    public static List<ProductDetails> launchedProducts() {
        return Collections.unmodifiableList(launched);
    }
}
