package com.ZalreNix.lib;

/**
 * When run, passes the stored SKU id string to the plugin's queryProducts.
 */
class QueryProductsTask implements Runnable {
    QueryProductsTask(String param) {
        pSkuIds = param;
    }

    final String pSkuIds;

    @Override
    public void run() {
        ZalreNixInAppBilling.getBillingPlugin().queryProducts(pSkuIds);
    }
}
