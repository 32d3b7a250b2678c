/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: an ad unit id that is blank fails
 * to load, any other loads one ad at once, and a fullscreen ad that is shown plays for a few
 * seconds on the main looper, driving its listener. No network, no real ads.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * One rewarded ad per ad unit id. No server configures a reward here, so the user earns one with
 * no label and an amount of 0.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> sInstances = new HashMap<>();

    private final MaxInterstitialAd ad;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        ad = new MaxInterstitialAd(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd instance = sInstances.get(adUnitId);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId, activity);
            sInstances.put(adUnitId, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(listener);
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd() {
        final MaxAd shown = ad.loadedAd;
        ad.loadedAd = null;
        listener.onAdDisplayed(shown);
        listener.onRewardedVideoStarted(shown);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onRewardedVideoCompleted(shown);
            listener.onUserRewarded(shown, new MaxReward("", 0));
            listener.onAdHidden(shown);
        }, MaxInterstitialAd.PLAY_MILLIS);
    }
}
