package com.ZalreNix.lib;

import com.adjust.sdk.Adjust;
import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static final String LEVEL = "[{\"name\":\"level\",\"type\":\"i\",\"value\":3}]";
    private static final String PRICE = "[{\"name\":\"sku\",\"type\":\"s\",\"value\":\"gems_100\"}]";

    @Before
    public void start() {
        Robolectric.buildActivity(MyActivity.class).setup();
    }

    @Test
    public void firebaseLogsEventsWithTheirParameters() {
        com.ZalreNix.lib.Firebase.AnalyticsPlugin plugin = new com.ZalreNix.lib.Firebase.AnalyticsPlugin();
        plugin.initPlugin("{}");
        List<String> logged = FirebaseAnalytics.getInstance(ZalreNixActivity.getInstance()).loggedEvents;
        logged.clear();
        plugin.logEvents("level_up", LEVEL, 0);
        plugin.logEvents("buy", PRICE, 1.99);
        plugin.logEvents("dropped", "[{\"name\":", 0);
        plugin.logEvents("dropped", "", 0);
        plugin.logEvents("untyped", "[{\"level\":3}]", 0);
        assertEquals(Arrays.asList("level_up {level=3}", "buy {sku=gems_100}", "untyped {}"), logged);
    }

    @Test
    public void adjustTracksEventsAndPurchases() {
        com.ZalreNix.lib.Adjust.AnalyticsPlugin plugin = new com.ZalreNix.lib.Adjust.AnalyticsPlugin();
        plugin.initPlugin("{\"AppToken\":\"abc123\",\"SandboxMode\":true}");
        Adjust.trackedEvents.clear();
        plugin.logEvents("level_up", LEVEL, 0);
        plugin.logEvents("buy", PRICE, 1.99);
        plugin.logEvents("broken", "[{\"name\":", 0);
        plugin.tracePurchase("gems", "gems_100", "EUR", 1.99f);
        assertEquals(Arrays.asList("level_up {level=3}", "buy {sku=gems_100}", "broken {}",
                "gems {} revenue=" + (double) 1.99f + " EUR orderId=gems_100"), Adjust.trackedEvents);
    }

    @Test
    public void appsFlyerReceivesEventsAndPurchases() {
        AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
        com.ZalreNix.lib.AppsFlyer.AnalyticsPlugin plugin = new com.ZalreNix.lib.AppsFlyer.AnalyticsPlugin();
        plugin.initPlugin("{}");
        ShadowLog.clear();
        plugin.logEvents("level_up", LEVEL, 0);
        plugin.logEvents("broken", "[{\"name\":", 0);
        plugin.tracePurchase("gems", "gems_100", "USD", 1.99f);
        // Without a dev key, which this app does not give, the SDK takes each event and sends none.
        long tracked = ShadowLog.getLogs().stream()
                .filter(item -> item.tag.startsWith("AppsFlyer") && item.msg.contains("[TrackEvent")).count();
        assertEquals(3, tracked);
    }
}
