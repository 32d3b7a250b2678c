package com.ZalreNix.lib;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String CONFIG = "{\"SKUs\":[{\"Id\":\"gems_100\",\"Type\":1},{\"Id\":\"no_ads\",\"Type\":0},{\"Id\":\"vip\",\"Type\":2}]}";

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(MyActivity.class).setup();
        EngineShadow.received.clear();
        ZalreNixInAppBilling.initPlugin(CONFIG);
        idleMainLooper();
    }

    /** The last "GooglePay" notification. */
    private static JSONObject lastPay() throws Exception {
        String last = EngineShadow.received.get(EngineShadow.received.size() - 1);
        assertTrue(last, last.startsWith("GooglePay "));
        return new JSONObject(last.substring("GooglePay ".length()));
    }

    private static Set<String> queriedIds() throws Exception {
        JSONObject query = lastPay();
        assertEquals("query", query.getString("action"));
        assertEquals(0, query.getInt("result"));
        Set<String> ids = new HashSet<>();
        JSONArray data = query.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) ids.add(data.getJSONObject(i).getString("id"));
        return ids;
    }

    @Test
    public void initQueryAndPurchaseReachGooglePay() throws Exception {
        Set<String> ids = queriedIds();
        assertTrue(ids.contains("gems_100") && ids.contains("no_ads"));
        assertFalse(ids.contains("vip"));

        EngineShadow.received.clear();
        ZalreNixInAppBilling.queryProducts("[\"gems_100\"]");
        idleMainLooper();
        assertEquals(ids, queriedIds());

        ZalreNixInAppBilling.tryPurchase("vip");
        idleMainLooper();
        assertEquals(1, lastPay().getInt("result"));
        assertEquals("Product not loaded", lastPay().getString("info"));

        ZalreNixInAppBilling.tryPurchase("gems_100");
        idleMainLooper();
        assertEquals("purchase", lastPay().getString("action"));
        assertEquals(2, lastPay().getInt("result"));
    }

    @Test
    public void addedProductIsQueriedNext() throws Exception {
        ZalreNixInAppBilling.addProduct("castle_skin", "0", "", "USD", 0.99f);
        ZalreNixInAppBilling.queryProducts("");
        idleMainLooper();
        assertTrue(queriedIds().contains("castle_skin"));
    }
}
