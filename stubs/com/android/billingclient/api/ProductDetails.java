/*
 * Stand-in for Google Play Billing, which no registry serves: there is no store and no payment.
 * It connects at once, answers product queries with the products it is asked for (titled by their
 * id, with no price), owns no purchases, and a purchase flow ends unpaid: the user leaves it
 * without paying, reported as USER_CANCELED.
 */
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return productId;
    }

    public String getDescription() {
        return "";
    }

    /**
     * Only in-app products have a one-time offer; with no store, it has no price.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails() : null;
    }

    public static class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return "";
        }
    }
}
