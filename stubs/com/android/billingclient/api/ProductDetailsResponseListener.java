/*
 * Stand-in for Google Play Billing, which no registry serves: there is no store and no payment.
 * It connects at once, answers product queries with the products it is asked for (titled by their
 * id, with no price), owns no purchases, and a purchase flow ends unpaid: the user leaves it
 * without paying, reported as USER_CANCELED.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
