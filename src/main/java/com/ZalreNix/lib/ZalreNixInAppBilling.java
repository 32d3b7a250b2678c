package com.ZalreNix.lib;

import android.util.Log;

import com.ZalreNix.lib.store.BillingPlugin;

/**
 * Static-only facade. Each entry point logs, then hands its call to the shared billing plugin on
 * the UI thread of ZalreNixActivity.
 */
public class ZalreNixInAppBilling {
    private ZalreNixInAppBilling() {}

    private static BillingPlugin billingPlugin = new BillingPlugin();

    public static void initPlugin(final String params) {
        Log.e("xcy-sdk", "initPlugin: " + params);
        ZalreNixActivity.getInstance().runOnUiThread(new InitPluginTask(params));
    }

    public static void addProduct(final String sku, final String type, final String developerPayload, final String priceCurrency, final float price) {
        Log.e("xcy-sdk", "addProduct: " + sku + ", " + type + ", " + developerPayload + ", " + priceCurrency + ", " + price);
        ZalreNixActivity.getInstance().runOnUiThread(() -> billingPlugin.addProduct(sku, type, developerPayload, priceCurrency, price));
    }

    public static void queryProducts(final String skuIds) {
        Log.e("xcy-sdk", "queryProducts: " + skuIds);
        ZalreNixActivity.getInstance().runOnUiThread(new QueryProductsTask(skuIds));
    }

    /**
     * A sku that the plugin has not loaded is reported to the "GooglePay" channel as failed
     * (result 1, "Product not loaded", empty sig).
     */
    public static void tryPurchase(final String sku) {
        Log.e("xcy-sdk", "tryPurchase: " + sku);
        ZalreNixActivity.getInstance().runOnUiThread(new TryPurchaseTask(sku));
    }

    /**
     * Initializes the shared billing plugin first, then registers it as a component.
     */
    private static class InitPluginTask implements Runnable {
        InitPluginTask(String param) {
            pParams = param;
        }

        final String pParams;

        @Override
        public void run() {
            billingPlugin.initPlugin(pParams);
            ZalreNixComponents.getInstance().addComponent(billingPlugin);
        }
    }

    /**
     * When run, passes the stored SKU id string to the plugin's queryProducts.
     */
    private static class QueryProductsTask implements Runnable {
        QueryProductsTask(String param) {
            pSkuIds = param;
        }

        final String pSkuIds;

        @Override
        public void run() {
            billingPlugin.queryProducts(pSkuIds);
        }
    }

    /**
     * When run, passes one stored SKU to the plugin's tryPurchase.
     */
    private static class TryPurchaseTask implements Runnable {
        TryPurchaseTask(String param) {
            pSku = param;
        }

        final String pSku;

        @Override
        public void run() {
            billingPlugin.tryPurchase(pSku);
        }
    }
}
