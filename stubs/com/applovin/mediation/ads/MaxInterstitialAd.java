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
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    /**
     * How long a shown ad stays before it is hidden.
     */
    static final long PLAY_MILLIS = 5000;

    final String adUnitId;
    MaxAd loadedAd = null;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(listener);
    }

    void load(MaxAdListener l) {
        if (adUnitId.trim().isEmpty()) {
            loadedAd = null;
            l.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL));
            return;
        }
        loadedAd = new MaxAd(adUnitId);
        l.onAdLoaded(loadedAd);
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /**
     * A loaded ad is shown once; it is hidden after PLAY_MILLIS.
     */
    public void showAd() {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        listener.onAdDisplayed(ad);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdHidden(ad), PLAY_MILLIS);
    }
}
