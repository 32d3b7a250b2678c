/*
 * Stand-in for the Kuaishou ad SDK, which no registry serves: it loads one ad for a scene when the
 * SDK has been started with an app id and the position id is above 0, and an ad that is shown
 * plays for a few seconds on the main looper, driving its listener. No network, no real ads.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    /**
     * How long a shown ad plays before it closes.
     */
    static final long PLAY_MILLIS = 5000;

    final long posId;
    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final AdInteractionListener l = listener;
        l.onAdShow();
        l.onVideoPlayStart();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            l.onVideoPlayEnd();
            l.onPageDismiss();
            l.onAdClosed();
        }, PLAY_MILLIS);
    }
}
