/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: an ad unit id that is blank fails
 * to load, any other loads one ad at once, and a fullscreen ad that is shown plays for a few
 * seconds on the main looper, driving its listener. No network, no real ads.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * A banner: once loaded it shows a plain label.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (adUnitId.trim().isEmpty()) {
            listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL));
            return;
        }
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Banner " + adUnitId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onAdLoaded(new MaxAd(adUnitId));
    }
}
