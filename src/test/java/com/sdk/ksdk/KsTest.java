package com.sdk.ksdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZalreNix.lib.MyActivity;
import com.alranex.herocastlewars.R;
import com.sdk.ksdk.kuaishou.KsFullScreenVideo;
import com.sdk.ksdk.kuaishou.KsInteractionAD;
import com.sdk.ksdk.kuaishou.KsRewardVideo;
import com.sdk.ksdk.kuaishou.KsSplashActivity;
import com.sdk.ksdk.listener.FullVideoListener;
import com.sdk.ksdk.listener.InteractionListener;
import com.sdk.ksdk.listener.NRewardVideoListener;
import com.sdk.ksdk.util.AllAdConfig;
import com.sdk.ksdk.util.KuaishouAdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class KsTest {
    private ActivityController<MyActivity> controller;
    private Activity activity;
    private final Heard heard = new Heard();

    /** The kind of each listener callback heard, in order. */
    static class Heard implements InteractionListener, FullVideoListener, NRewardVideoListener {
        final List<String> calls = new ArrayList<>();
        public void interactionError(String str) { calls.add("error"); }
        public void interactionShow() { calls.add("show"); }
        public void interactionClick() { calls.add("click"); }
        public void interactionClose() { calls.add("close"); }
        public void fullVideoError(String str) { calls.add("error"); }
        public void fullVideoCached() { calls.add("cached"); }
        public void fullVideoShow() { calls.add("show"); }
        public void fullVideoClick() { calls.add("click"); }
        public void fullVideoClose() { calls.add("close"); }
        public void fullVideoComplete() { calls.add("complete"); }
        public void fullVideoSkipped() { calls.add("skipped"); }
        public void rewardVideoError(String str) { calls.add("error"); }
        public void rewardVideoClick() { calls.add("click"); }
        public void rewardVideoShow() { calls.add("show"); }
        public void rewardVideoComplete() { calls.add("complete"); }
    }

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
    }

    private static long interstitialsShown() {
        return ShadowLog.getLogsForTag("KSDK").stream().filter(item -> item.msg.equals("ks inter onAdShow")).count();
    }

    private static List<String> requested(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(prefix))
                .map(item -> item.msg.substring(prefix.length())).collect(Collectors.toList());
    }

    @Test
    public void timedInterstitialShowsEveryLooperTimeWhileResumed() {
        AllAdConfig config = new AllAdConfig(null, new KuaishouAdConfig("", new String[]{"1001", "1005"}, ""));
        config.setLooperTime(10);
        KSDK.getInstance().init(activity, config, "app_key");
        controller.pause().resume();
        ShadowLog.clear();
        idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(0, interstitialsShown());
        idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, interstitialsShown());
        idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(2, interstitialsShown());
        assertEquals(Arrays.asList("1001", "1005"), requested("KSDK_Time", "Time：请求ks inter，id:"));
        controller.pause();
        idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void adsReachTheirListeners() {
        KsInteractionAD interaction = new KsInteractionAD();
        interaction.setIds(new String[]{"1002", "1003"});
        ShadowLog.clear();
        interaction.showInteraction(activity, heard);
        idleMainLooper(5, TimeUnit.SECONDS);
        interaction.showInteraction(activity, null);
        idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("1002", "1003"), requested("KSDK", "请求ks inter，id:"));
        new KsFullScreenVideo().showFullVideo(activity, "2001", heard);
        new KsRewardVideo().showRewardVideo(activity, "3001", heard);
        idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("show", "close", "show", "show", "complete"), heard.calls);
    }

    @Test
    public void failedLoadsReportErrorsAndEmptyIdsRequestNothing() {
        KsInteractionAD interaction = new KsInteractionAD();
        interaction.showInteraction(activity, heard);
        interaction.setIds(new String[0]);
        interaction.showInteraction(activity, heard);
        new KsFullScreenVideo().showFullVideo(activity, "", heard);
        new KsRewardVideo().showRewardVideo(activity, "", heard);
        assertTrue(heard.calls.isEmpty());

        interaction.setIds(new String[]{"0", "YOUR_KS_INTERSTITIAL_ID"});
        interaction.showInteraction(activity, heard);
        interaction.showInteraction(activity, heard);
        new KsFullScreenVideo().showFullVideo(activity, "0", heard);
        new KsRewardVideo().showRewardVideo(activity, "0", heard);
        assertEquals(Arrays.asList("error", "error", "error", "error"), heard.calls);
    }

    private static KsSplashActivity splash(String rit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KsSplashActivity.class).putExtra("splash_rit", rit);
        return Robolectric.buildActivity(KsSplashActivity.class, intent).setup().get();
    }

    @Test
    public void splashShowsTheAdAndFinishesWhenItEnds() {
        KsSplashActivity shown = splash("4001");
        ViewGroup container = shown.findViewById(R.id.splash_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Ad 4001", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.splash_ad_empty).getVisibility());
        assertFalse(shown.isFinishing());
        idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shown.isFinishing());

        KsSplashActivity failed = splash("0");
        assertTrue(failed.isFinishing());
        KsSplashActivity empty = splash("");
        assertFalse(empty.isFinishing());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.splash_ad_empty).getVisibility());
    }
}
