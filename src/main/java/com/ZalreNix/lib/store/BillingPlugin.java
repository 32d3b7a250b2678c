/*
 * Connects to Google Play Billing, loads product details and runs purchases, then reports every
 * outcome to the host activity as a JSON string tagged "GooglePay". initPlugin reads product ids
 * and type codes into skuTypes, builds the client and calls makeConnection. A successful setup
 * runs queryProducts, which fills productDetailsCache and a SharedPreferences file, and also
 * launches any purchase that tryPurchase deferred while disconnected. Purchase updates pass
 * through handlePurchase, then consumePurchase, and end in handleSucceed or handleFailed. Failed
 * setups, disconnects and failed queries are retried on a 2-second Timer held in mTimer.
 */
package com.ZalreNix.lib.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixBuildConfig;
import com.ZalreNix.lib.ZalreNixPlugin;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingPlugin implements ZalreNixPlugin {

    /**
     * Type codes read from each config entry's "Type" field: 0 is only acknowledged and never
     * consumed, 1 is consumed after purchase, and 2 is left out of the product query.
     */
    private static final int IAP_NON_CONSUMABLE = 0;
    private static final int IAP_CONSUMABLE = 1;
    private static final int IAP_SUBSCRIPT = 2;

    /**
     * Built in initPlugin; every billing method below dereferences it, so initPlugin must run
     * before any of them.
     */
    private BillingClient billingClient = null;
    /**
     * Filled only by a successful queryProducts response and keyed by product id; tryPurchase
     * refuses any id that is not a key here.
     */
    private final HashMap<String, ProductDetails> productDetailsCache = new HashMap<>();
    /**
     * Product id mapped to its type code, taken from the config passed to initPlugin.
     */
    private final HashMap<String,Integer> skuTypes = new HashMap<>();
    /**
     * Holds the pending retry timer; each timer task sets it back to null before retrying, and
     * onDestroy cancels whatever is still pending.
     */
    private Timer mTimer = null;
    /**
     * Id of the last purchase flow launched, used when the item is already owned to pick the
     * matching purchase from the owned list.
     */
    private String mPurchasingId = "";
    /**
     * Purchase deferred while the client was disconnected; an empty string means none is waiting.
     */
    private String mNextPurchase = "";

    @Override
    public String getCategory() {
        // The type name matches the tag passed to every sendNativeNotify call in this class.
        return "Billing";
    }

    @Override
    public String getTypeName() {
        return "GooglePay";
    }

    @Override
    public void initPlugin(String params) {
        // Receives the result of each launched billing flow, plus any other purchase update the
        // client reports.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // A response of OK with a null list matches none of the branches below except the
                // final else, so it is reported through handleFailed.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.d("ccLOG","ZalreNixBilling onPurchasesUpdated Failed [" + billingResult.getResponseCode() +"] [" + billingResult.getDebugMessage() +"]");
                    try{
                        // Cancellation is reported as result 2, which keeps it apart from result
                        // 1, used for failures, and result 0, used for success.
                        JSONObject obj = new JSONObject();
                        obj.put("action","purchase");
                        obj.put("result",2);
                        obj.put("info","User Canceled");
                        obj.put("sig","");
                        ZalreNixActivity.getInstance().sendNativeNotify("GooglePay",obj.toString());
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // The item is already owned: find the purchase being made and finish handling it.
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                    Log.d("ccLOG","ZalreNixBilling onQueryPurchasesResponse [" + list.size() +"]");

                                    for(Purchase p:list) {
                                        // Only the first product id of each owned purchase is
                                        // compared, and only the first match is handled.
                                        if(p.getProducts().get(0).equals(mPurchasingId)) {

                                            handlePurchase(p);
                                            break;
                                        }
                                    }
                                }
                            }
                    );
                } else if(billingResult.getResponseCode() ==BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
                    // The retry is scheduled only when no timer is pending, so repeated disconnect
                    // reports do not start parallel reconnect chains.
                    if(mTimer==null) {
                        mTimer = new Timer();
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                mTimer = null;
                                makeConnection();
                            }
                        }, 2000);
                    }
                }
                else {
                    // Every other response code becomes a result-1 notification that carries the
                    // debug message.
                    handleFailed(billingResult);
                    // Handle any other error codes.
                }
            }
        };

        // Every purchase update is routed to the listener above.
        billingClient = BillingClient.newBuilder(ZalreNixActivity.getInstance())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();


        // read sku types.
        try {
            // Expected shape is {"SKUs":[{"Id":"gem_pack","Type":1}]}, which gives skuTypes
            // {gem_pack=1}. A parse error stops reading at the bad entry, keeps the entries read
            // before it, and still lets the connection start.
            JSONObject configs = new JSONObject(params);
            JSONArray skus = configs.getJSONArray("SKUs");
            for (int i = 0; i < skus.length(); ++i) {
                JSONObject skuInfo = skus.getJSONObject(i);
                final String pid = skuInfo.getString("Id");
                final int ptype = skuInfo.getInt("Type");
                skuTypes.put(pid,ptype);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("ccLOG", "ZalreNixBilling initPlugin with [" + skuTypes.size() +"] products.");

        // Connecting only after skuTypes is filled matters because a successful setup calls
        // queryProducts, which reads it.
        makeConnection();
    }

    /**
     * Starts the connection. Success queries products and runs any deferred purchase, while a
     * setup failure or a later disconnect schedules another attempt 2000 ms later, repeating until
     * setup returns OK.
     */
    private void makeConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                    if (!skuTypes.isEmpty()) {
                        queryProducts();
                    }

                    // tryPurchase launches only if the id is already in productDetailsCache;
                    // otherwise it sends result 1 with "Product not loaded". queryProducts is
                    // asynchronous, so its results may not be cached yet at this point.
                    if(!mNextPurchase.equals("")) {
                        tryPurchase(mNextPurchase);
                        mNextPurchase ="";
                    }
                }
                else {
                    Log.d("ccLOG","ZalreNixBilling onBillingSetupFinished Failed [" + billingResult.getResponseCode() +"] [" + billingResult.getDebugMessage() +"]");
                    // The timer task clears mTimer and then calls makeConnection again, so a
                    // failing setup keeps retrying every 2 seconds.
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mTimer = null;
                            makeConnection();
                        }
                    },2000);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("ccLOG","ZalreNixBilling onBillingServiceDisconnected.");
                // Retry the connection after a short delay.

                mTimer = new Timer();
                // A dropped service connection is handled the same way: a reconnect after 2000 ms.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mTimer = null;
                        makeConnection();
                    }
                },2000);
            }
        });
    }


    //========================================
    //
    // System event
    //
    //========================================


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if(mTimer!=null) {
            // Cancelling stops any retry that has not run yet.
            mTimer.cancel();
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchase results arrive through the billing listener rather than through activity
        // results.
        return false;
    }


    //========================================
    //
    // Billing process
    //
    //========================================

    private void handlePurchase(final  Purchase purchase) {
        // Only completed purchases go on, so a pending purchase returns here and sends no
        // notification.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            // Pending purchases are delivered again through onPurchasesUpdated once they complete.
            Log.d("ccLOG", "ZalreNixBilling handlePurchase skipped, state [" + purchase.getPurchaseState() + "]");
            return;
        }
        // Unacknowledged purchases are acknowledged first, and only an OK acknowledgement moves on
        // to consumePurchase. A failure is reported as result 1 and stops the chain, while an
        // already acknowledged purchase goes straight on.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        consumePurchase(purchase);
                    }
                    else {
                        handleFailed(billingResult);
                    }
                }
            };
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
        else {
            consumePurchase(purchase);
        }
    }

    private void consumePurchase(final  Purchase purchase) {

        // Only a single-product purchase of type 0 ends here with success and is not consumed.
        // Type 1, type 2 and multi-product purchases are all consumed below, so a type-1
        // "gem_pack" goes through consumeAsync and reaches handleSucceed only on OK.
        if(purchase.getProducts().size()==1) {
            // The type is looked up in skuTypes by the purchase's first product id.
            int pType = skuTypes.get(purchase.getProducts().get(0));
            if(pType == IAP_NON_CONSUMABLE) {
                handleSucceed(purchase);
                return;
            }
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    handleSucceed(purchase);
                } else {
                    handleFailed(billingResult);
                }
            }
        };
        // The consume result arrives asynchronously in the listener above, which reports either
        // success with the purchase data or failure.
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Requests details for every configured non-subscription id. A failure schedules the whole
     * query again after 2000 ms, while success caches each product, stores its strings in
     * preferences and sends one "query" notification.
     */
    protected void queryProducts() {
        if(skuTypes.isEmpty()) {
            return;
        }

        Log.d("ccLOG","ZalreNixBilling query started.");

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for(final String id : skuTypes.keySet()) {
            int pType = skuTypes.get(id);
            // Type-2 ids are not requested, so they never reach productDetailsCache and
            // tryPurchase reports them as not loaded.
            if(pType != IAP_SUBSCRIPT) {
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(id)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()
                );
            }
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,  List<ProductDetails> productDetailsList) {
                        // No cache or preference changes happen on failure; the retry repeats
                        // until a response is OK.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.d("ccLOG","ZalreNixBilling query inventory Failed [" + billingResult.getResponseCode() +"] [" + billingResult.getDebugMessage() +"]");

                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    mTimer = null;
                                    queryProducts();
                                }
                            },2000);
                            return;
                        }

                        // The billingResult is OK here.
                        Log.d("ccLOG","ZalreNixBilling query inventory Succeeded [" + productDetailsList.size() +"] products.");


                        JSONArray skuList = new JSONArray();
                        // Each product is written to the "user_info" preferences under the keys
                        // "<id>.title", "<id>.desc" and "<id>.price".
                        SharedPreferences prefs = ZalreNixActivity.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor info = prefs.edit();
                        for(ProductDetails product : productDetailsList) {
                            String pId = product.getProductId();
                            productDetailsCache.put(pId,product);

                            String pPrice = "";
                            // priceStr is the formatted one-time offer price for in-app items,
                            // "SUBS" for subscriptions, and empty for any other type.
                            if(product.getProductType().equals(BillingClient.ProductType.INAPP))
                            {
                                pPrice = product.getOneTimePurchaseOfferDetails().getFormattedPrice();
                            }
                            else if(product.getProductType().equals(BillingClient.ProductType.SUBS)) {
                                pPrice = "SUBS";
                            }

                            // Product text is logged only in debug builds.
                            if(ZalreNixBuildConfig.BuildWithDebug()) {
                                Log.d("ccLOG",pId + " "+ product.getTitle() + " " + product.getDescription() + " " +pPrice);
                            }

                            try {
                                JSONObject productInfo = new JSONObject();
                                productInfo.put("id", pId);
                                productInfo.put("title", product.getTitle());
                                productInfo.put("desc", product.getDescription());
                                productInfo.put("priceStr", pPrice);
                                // The numeric price is always 0.0; only priceStr carries the
                                // price.
                                productInfo.put("price", 0.0);
                                skuList.put(productInfo);

                                info.putString(pId + ".title", product.getTitle());
                                info.putString(pId + ".desc", product.getDescription());
                                info.putString(pId + ".price", pPrice);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A single apply writes every product's keys together, asynchronously.
                        info.apply();

                        try {
                            // Sent only after an OK response: action "query", result 0, and data
                            // as an array of {id,title,desc,priceStr,price}. If no products come
                            // back, the array is empty.
                            JSONObject obj = new JSONObject();
                            obj.put("action","query");
                            obj.put("result",0);
                            obj.put("data",skuList);
                            ZalreNixActivity.getInstance().sendNativeNotify("GooglePay",obj.toString());
                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Adds one product and its type code ("0", "1" or "2", as in the config) to skuTypes, so the
     * next query asks for it.
     */
    public void addProduct(String pId, String pType, String pPayload, String pCurrency, float fPrice) {
        skuTypes.put(pId, Integer.parseInt(pType));
    }

    @Override
    public void flushData() {

    }

    //========================================
    //
    // js api
    //
    //========================================

    public void queryProducts(String skuIds) {
        queryProducts();
    }

    /**
     * Handles three cases. An uncached id is reported at once as result 1. A closed or
     * disconnected client stores the id in mNextPurchase and reconnects, so only the latest
     * deferred id is kept. Any other state launches the purchase flow.
     */
    public void tryPurchase(String pId) {
        Log.d("ccLOG", "ZalreNixBilling tryPurchase [" + pId + "]");
        if(!productDetailsCache.containsKey(pId)) {
            JSONObject obj = new JSONObject();
            try{
                obj.put("action","purchase");
                obj.put("result",1);
                obj.put("info","Product not loaded");
                obj.put("sig","");
                ZalreNixActivity.getInstance().sendNativeNotify("GooglePay",obj.toString());
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            Log.d("ccLOG", "tryPurchase Failed [Product not loaded]");
            return;
        }
        // Any state other than these two, including CONNECTING, takes the launch path.
        if (billingClient.getConnectionState() == BillingClient.ConnectionState.CLOSED || billingClient.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
            mNextPurchase = pId;
            makeConnection();
        } else {
            // Recorded before launching so the ITEM_ALREADY_OWNED branch in the purchase listener
            // can find the matching owned purchase.
            mPurchasingId = pId;

            ProductDetails product = productDetailsCache.get(pId);

            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            // productDetails cached from queryProductDetailsAsync()
                            .setProductDetails(product)
                            .build()
            );

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();


// Launch the billing flow
            BillingResult billingResult = billingClient.launchBillingFlow(ZalreNixActivity.getInstance(), billingFlowParams);
            // launchBillingFlow only reports whether the flow could start; the purchase outcome
            // comes later through onPurchasesUpdated. A non-OK start is reported as result 1.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.d("ccLOG","ZalreNixBilling tryPurchase Failed @1 [" + billingResult.getResponseCode() +"] [" + billingResult.getDebugMessage() +"]");
                handleFailed(billingResult);
            }
        }
    }

    /**
     * Shared failure report for every failure path: action "purchase", result 1, the debug message
     * as info, and an empty signature.
     */
    private void handleFailed(BillingResult billingResult) {
        JSONObject obj = new JSONObject();
        try{
            obj.put("action","purchase");
            obj.put("result",1);
            obj.put("info",billingResult.getDebugMessage());
            obj.put("sig","");
            ZalreNixActivity.getInstance().sendNativeNotify("GooglePay",obj.toString());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        Log.d("ccLOG", "handle Billing Failed [" + billingResult.getDebugMessage()+ "]");
    }

    /**
     * Success sends result 0 with the purchase's original JSON as info and its signature as sig,
     * so the receiver gets both the purchase data and its signature.
     */
    private void handleSucceed(Purchase purchase) {
        JSONObject obj = new JSONObject();
        try{
            obj.put("action","purchase");
            obj.put("result",0);
            obj.put("info",purchase.getOriginalJson());
            obj.put("sig",purchase.getSignature());
            ZalreNixActivity.getInstance().sendNativeNotify("GooglePay",obj.toString());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        Log.d("ccLOG", "Purchase successful.");
    }
}
