/*
 * Loads a full-screen video ad for a numeric position id and shows it as soon as it arrives. Both
 * public entry points check their arguments and call requestFull. requestFull records the screen
 * orientation in mIsShowPortrait and starts an asynchronous load. The load callback keeps the
 * first ad in mFullScreenVideoAd and passes it to showFullScreenVideoAd, adding a landscape play
 * config only when the activity was not portrait. Load and playback events go to the optional
 * FullVideoListener; the timed entry point passes none, so on that path they are only logged.
 */
package com.sdk.ksdk.kuaishou;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.sdk.ksdk.listener.FullVideoListener;
import com.sdk.ksdk.util.Logger;
import com.sdk.ksdk.util.UIUtils;

import java.util.List;

public class KsFullScreenVideo {
    private static final String TAG_Time = "KSDK_Time";
    /**
     * Holds the ad from the latest successful load; each load replaces it and nothing here clears
     * it.
     */
    private KsFullScreenVideoAd mFullScreenVideoAd;
    /**
     * Written when a request starts and read later in the load callback, so a second request made
     * before the first load returns decides the orientation used by both.
     */
    private boolean mIsShowPortrait = true;

    public void showFullVideo(final Activity activity, String fullId, final FullVideoListener listener) {
        if (activity == null || TextUtils.isEmpty(fullId)) {
            Logger.i("ks 请求full，传入参数有误");
            return;
        }

        requestFull(activity, fullId, listener);
    }

    public void showFullVideo_Time(final Activity activity, String fullId) {
        if (activity == null || TextUtils.isEmpty(fullId)) {
            Logger.i(TAG_Time, "Time：ks 请求full，传入参数有误");
            return;
        }

        // Passing a null listener means errors, clicks and shows on this path only reach the log.
        requestFull(activity, fullId, null);
    }

    private void requestFull(final Activity activity, String fullId, final FullVideoListener listener) {
        // Nothing here catches NumberFormatException, so an id such as "abc" throws out of the
        // public caller after passing the empty check.
        long posId = Long.parseLong(fullId);

        Logger.i("ks 请求full，posId：" + posId);

        // 1 = portrait, 2 = landscape
        int orientation;
        // The orientation is read once at request time, not at load time; a portrait activity
        // sends 1 and a landscape one sends 2.
        if (UIUtils.isPortrait(activity)) {
            orientation = 1;
            mIsShowPortrait = true;
        } else {
            orientation = 2;
            mIsShowPortrait = false;
        }

        KsScene scene = new KsScene.Builder(posId)
                .setBackUrl("ksad://returnback")
                .screenOrientation(orientation)
                .build();
        // The load is asynchronous, so the callbacks below run after this method has returned.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                Logger.i("ks full req fail:" + code + msg);

                if (listener != null) {
                    listener.fullVideoError("ks full req fail:" + code + msg);
                }
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
                Logger.i("ks full onRequestResult");
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // A null or empty list ends here silently, so the listener hears neither success
                // nor error.
                if (list != null && list.size() > 0) {
                    mFullScreenVideoAd = list.get(0);
                    Logger.i("ks full onFullScreenVideoAdLoad");
                    // The portrait case passes no play config at all, while the landscape case
                    // asks for landscape display explicitly.
                    if (mIsShowPortrait) {
                        showFullScreenVideoAd(activity, null, listener);
                    } else {
                        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                                .showLandscape(true)
                                .build();
                        showFullScreenVideoAd(activity, videoPlayConfig, listener);
                    }
                }
            }
        });
    }

    private void showFullScreenVideoAd(final Activity activity, KsVideoPlayConfig videoPlayConfig, final FullVideoListener listener) {
        // The ad is shown only if the SDK still reports it enabled. Otherwise the listener gets an
        // error.
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            // The interaction listener is attached before the show call, so events from the first
            // frame are forwarded.
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.i("ks full onAdClicked");

                    if (listener != null) {
                        listener.fullVideoClick();
                    }
                }

                @Override
                public void onPageDismiss() {
                    Logger.i("ks full onPageDismiss");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Logger.i("ks full onVideoPlayError:" + code + ",extra:" + extra);

                    if (listener != null) {
                        listener.fullVideoError("ks full onVideoPlayError:" + code + ",extra:" + extra);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.i("ks full onVideoPlayEnd");
                }

                // fullVideoShow is raised when the video starts playing, not when the page opens.
                @Override
                public void onVideoPlayStart() {
                    Logger.i("ks full onVideoPlayStart");
                    if (listener != null) {
                        listener.fullVideoShow();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    Logger.i("ks full onSkippedVideo");

                    if (listener != null) {
                        listener.fullVideoSkipped();
                    }
                }
            });
            // The activity captured at request time is used here, even if the user has since left
            // it.
            mFullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        } else {
            Logger.i("ks full not able full");
            if (listener != null) {
                listener.fullVideoError("ks full not able full");
            }
        }
    }
}
