package com.ZalreNix.lib;

import android.util.Log;

import com.ZalreNix.lib.store.BillingPlugin;

import org.json.JSONObject;

/**
 * Static-only facade. None of these entry points reaches a billing plugin; each one only logs.
 */
public class ZalreNixInAppBilling {
    private ZalreNixInAppBilling() {}

    private static BillingPlugin billingPlugin = null;

    static BillingPlugin getBillingPlugin() {
        return billingPlugin;
    }

    public static void initPlugin(final String params) {
        Log.e("xcy-sdk", "initPlugin: " + params);
    }

    public static void addProduct(final String sku, final String type, final String developerPayload, final String priceCurrency, final float price) {
        Log.e("xcy-sdk", "addProduct: " + sku + ", " + type + ", " + developerPayload + ", " + priceCurrency + ", " + price);
    }

    public static void queryProducts(final String skuIds) {
        Log.e("xcy-sdk", "queryProducts: " + skuIds);
    }

    /**
     * Every purchase attempt is reported to the "GooglePay" channel as failed (result 1, "Product
     * not loaded", empty sig), whatever sku is given.
     */
    public static void tryPurchase(final String sku) {
        Log.e("xcy-sdk", "tryPurchase: " + sku);
        int ret = 1;
        String msg = "Product not loaded";

        try {
            JSONObject jsonDebug = new JSONObject();
            jsonDebug.put("action", "purchase");
            jsonDebug.put("result", ret);
            jsonDebug.put("info", msg);
            jsonDebug.put("sig", "");
            ZalreNixActivity.getInstance().sendNativeNotify("GooglePay", jsonDebug.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
