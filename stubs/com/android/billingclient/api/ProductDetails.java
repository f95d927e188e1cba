// Stand-in for Google Play Billing (a store service that is not rebuilt here): a product of the
// catalogue, as a test builds it for PlayStore.setCatalogue.
package com.android.billingclient.api;

import java.util.Arrays;
import java.util.List;

public final class ProductDetails {

    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> offers;
    private OneTimePurchaseOfferDetails oneTimeOffer;

    /** A subscription has offers; a one-time product (INAPP) has none. */
    public ProductDetails(String productId, String productType, SubscriptionOfferDetails... offers) {
        // Play's ProductDetails comes only from the store's answer to a query and has no
        // constructor for the app; here nothing checks that the type fits the offers, so a SUBS
        // product built with no offers gets null from getSubscriptionOfferDetails.
        this.productId = productId;
        this.productType = productType;
        this.offers = offers.length == 0 ? null : Arrays.asList(offers);
    }

    /** A one-time product (INAPP) sold at the given formatted price. */
    public static ProductDetails oneTime(String productId, String formattedPrice) {
        ProductDetails product = new ProductDetails(productId, BillingClient.ProductType.INAPP);
        product.oneTimeOffer = new OneTimePurchaseOfferDetails(formattedPrice);
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    @Override
    public String toString() {
        return "ProductDetails{" + productId + ", " + productType + "}";
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerToken, PricingPhase... phases) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Arrays.asList(phases));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    /** One phase of an offer: its price (formatted and in micros) over an ISO-8601 period such as P1M. */
    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String billingPeriod;

        public PricingPhase(String formattedPrice, long priceAmountMicros, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
