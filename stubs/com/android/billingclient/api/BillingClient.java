// Stand-in for Google Play Billing (a store service that is not rebuilt here): the billing client. It
// answers unpaid: it owns no purchases and sells only what a test put in PlayStore's catalogue.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while Play's builder keeps it to bind to the store's billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // The listener is never removed and onBillingServiceDisconnected is never called here,
        // while Play's client calls it when its service connection drops.
        PlayStore.listeners.add(listener);
        onMain(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase p : PlayStore.owned) {
            if (params.productType.equals(p.productType)) owned.add(p);
        }
        onMain(() -> responseListener.onQueryPurchasesResponse(answer(), owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product wanted : params.products) {
            for (ProductDetails p : PlayStore.catalogue) {
                if (p.getProductId().equals(wanted.productId) && p.getProductType().equals(wanted.productType)) found.add(p);
            }
        }
        onMain(() -> responseListener.onProductDetailsResponse(answer(), found));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase p : PlayStore.owned) {
            if (p.getPurchaseToken().equals(params.purchaseToken)) p.acknowledged = true;
        }
        onMain(() -> responseListener.onAcknowledgePurchaseResponse(answer()));
    }

    /** Opens no purchase sheet and buys nothing; PlayStore records what was asked for. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = answer();
        if (result.getResponseCode() == BillingResponseCode.OK) {
            for (BillingFlowParams.ProductDetailsParams p : params.products) PlayStore.launched.add(p.productDetails);
        }
        return result;
    }

    /** The store calls back on the main thread, as Play's client does. */
    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private BillingResult answer() {
        return new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and build succeeds without this call, while Play's builder throws
         * IllegalArgumentException unless pending purchases are enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }
}
