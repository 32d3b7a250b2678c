/*
 * Stand-in for Google Play Billing, which no registry serves: there is no store and no payment.
 * It connects at once, answers product queries with the products it is asked for (titled by their
 * id, with no price), owns no purchases, and a purchase flow ends unpaid: the user leaves it
 * without paying, reported as USER_CANCELED.
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
