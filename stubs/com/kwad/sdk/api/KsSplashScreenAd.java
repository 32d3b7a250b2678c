/*
 * Stand-in for the Kuaishou ad SDK, which no registry serves: it loads one ad for a scene when the
 * SDK has been started with an app id and the position id is above 0, and an ad that is shown
 * plays for a few seconds on the main looper, driving its listener. No network, no real ads.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    /**
     * How long the splash stays once it is on screen.
     */
    static final long SHOW_MILLIS = 3000;

    final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    /**
     * A plain ad view: it starts showing once it is attached and ends after SHOW_MILLIS; a tap
     * counts as a click.
     */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        final TextView view = new TextView(context);
        view.setText("Ad " + posId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(200, 60, 40));
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                v.postDelayed(listener::onAdShowEnd, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
