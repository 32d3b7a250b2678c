package com.ZalreNix.lib;

/**
 * When run, passes one stored SKU to the plugin's tryPurchase.
 */
class TryPurchaseTask implements Runnable {
    TryPurchaseTask(String param) {
        pSku = param;
    }

    final String pSku;

    @Override
    public void run() {
        ZalreNixInAppBilling.getBillingPlugin().tryPurchase(pSku);
    }
}
