package com.ZalreNix.lib.AppLovin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ZalreNix.lib.EngineShadow;
import com.ZalreNix.lib.MyActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseMAXTest {
    private MyActivity activity;
    private final AdvertiseMAX max = new AdvertiseMAX();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        EngineShadow.received.clear();
        max.initPlugin("{}");
    }

    private void setIds(String banner, String interstitial, String rewarded) throws Exception {
        max.setAdData(new JSONObject().put("UnitIDs", new JSONObject().put("BannerAd", banner)
                .put("InterstitialAd", interstitial).put("RewardedAd", rewarded)).toString());
    }

    @Test
    public void bannerIsAddedPlacedShownAndHidden() throws Exception {
        setIds("banner_1", "", "");
        max.loadBannerAd(8);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View banner = root.getChildAt(root.getChildCount() - 1);
        assertTrue(banner instanceof com.applovin.mediation.ads.MaxAdView);
        assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        JSONObject notice = new JSONObject(EngineShadow.received.get(0).substring("Banner@AppLovin ".length()));
        assertEquals(1, notice.getInt("result"));
        assertEquals(banner.getLayoutParams().height, notice.getInt("height"));

        max.showBannerAd(false);
        assertEquals(View.GONE, banner.getVisibility());
        max.showBannerAd(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void fullscreenAdsReportLoadShowAndReward() throws Exception {
        setIds("", "inter_1", "reward_1");
        max.loadInterstitialAd();
        max.showInterstitialAd();
        max.showInterstitialAd();
        max.loadRewardedAd();
        max.playRewardedAd();
        idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(
                "Interstitial@AppLovin {\"action\":\"content\",\"available\":1}",
                "Rewarded@AppLovin {\"action\":\"content\",\"available\":1}",
                "Interstitial@AppLovin {\"action\":\"content\",\"available\":0}",
                "Rewarded@AppLovin {\"action\":\"content\",\"available\":0}",
                "Rewarded@AppLovin {\"action\":\"play\",\"currency\":\"\",\"amount\":0}"), EngineShadow.received);
    }

    @Test
    public void blankIdsFailToLoadAndEmptyIdsAreNotRequested() throws Exception {
        setIds("", "", "");
        max.loadBannerAd(0);
        max.loadInterstitialAd();
        max.loadRewardedAd();
        assertTrue(EngineShadow.received.isEmpty());

        setIds(" ", " ", " ");
        max.loadBannerAd(0);
        max.loadInterstitialAd();
        max.loadRewardedAd();
        max.playRewardedAd();
        assertEquals(0, new JSONObject(EngineShadow.received.get(0).substring("Banner@AppLovin ".length())).getInt("result"));
        assertEquals(Arrays.asList("Interstitial@AppLovin {\"action\":\"content\",\"available\":0}",
                "Rewarded@AppLovin {\"action\":\"content\",\"available\":0}"), EngineShadow.received.subList(1, 3));
        assertEquals(3, EngineShadow.received.size());
    }
}
