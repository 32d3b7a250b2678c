/*
 * Loads a rewarded video ad for a numeric position id and shows it as soon as it arrives.
 * showRewardVideo checks its arguments and calls requestRewardAd. requestRewardAd drops the
 * previous ad, records the orientation in mIsShowPortrait and loads. The load callback keeps the
 * first ad and calls showRewardVideoAd, adding a landscape play config only when not portrait.
 * Playback events go to the optional NRewardVideoListener. rewardVideoComplete is raised on reward
 * verification, not when the video ends.
 */
package com.sdk.ksdk.kuaishou;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.sdk.ksdk.listener.NRewardVideoListener;
import com.sdk.ksdk.util.Logger;
import com.sdk.ksdk.util.UIUtils;

import java.util.List;

public class KsRewardVideo {
    private KsRewardVideoAd mRewardVideoAd;
    private boolean mIsShowPortrait = true;

    public void showRewardVideo(final Activity activity, String rewardId, final NRewardVideoListener listener) {
        if (activity == null || TextUtils.isEmpty(rewardId)) {
            Logger.i("请求ks reward，传入参数有误");
            return;
        }

        requestRewardAd(activity, rewardId, listener);
    }

    private void requestRewardAd(final Activity activity, String rewardId, final NRewardVideoListener listener) {
        // A non-numeric id throws NumberFormatException out of showRewardVideo, since nothing here
        // catches it.
        long posId = Long.parseLong(rewardId);
        // Cleared first, so if this load fails no earlier ad remains held.
        mRewardVideoAd = null;
        // 1 = portrait, 2 = landscape
        int orientation;
        // The orientation read at request time is also the one used when showing, through
        // mIsShowPortrait.
        if (UIUtils.isPortrait(activity)) {
            orientation = 1;
            mIsShowPortrait = true;
        } else {
            orientation = 2;
            mIsShowPortrait = false;
        }
        KsScene.Builder builder = new KsScene.Builder(posId)
                .setBackUrl("ksad://returnback").screenOrientation(orientation);
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                Logger.i("ks reward req fail:" + code + msg);

                if (listener != null) {
                    listener.rewardVideoError("ks reward req fail:" + code + msg);
                }
            }

            // Left empty; the ad is handled only in onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // A null or empty list is dropped without any listener call.
                if (list != null && list.size() > 0) {
                    mRewardVideoAd = list.get(0);
                    Logger.i("ks full onRewardVideoAdLoad");
                    if (mIsShowPortrait) {
                        showRewardVideoAd(activity, null, listener);
                    } else {
                        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                                .showLandscape(true)
                                .build();
                        showRewardVideoAd(activity, videoPlayConfig, listener);
                    }
                }
            }
        });
    }

    private void showRewardVideoAd(Activity activity, KsVideoPlayConfig videoPlayConfig, final NRewardVideoListener listener) {
        // A held ad the SDK reports as not enabled is reported to the listener as an error rather
        // than shown.
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.i("ks reward onAdClicked");
                    if (listener != null) {
                        listener.rewardVideoClick();
                    }
                }

                @Override
                public void onPageDismiss() {
                    Logger.i("ks reward onPageDismiss");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Logger.i("ks reward onVideoPlayError");
                    if (listener != null) {
                        listener.rewardVideoError("ks reared video error:" + code + ", extra:" + extra);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.i("ks reward onVideoPlayEnd");
                }

                // Skipping to the end only logs; no listener call marks it.
                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    Logger.i("ks reward onVideoSkipToEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.i("ks reward onVideoPlayStart");
                    if(listener != null) {
                        listener.rewardVideoShow();
                    }
                }

                @Override
                public void onRewardVerify() {
                    Logger.i("ks reward onRewardVerify");
                    if (listener != null) {
                        listener.rewardVideoComplete();
                    }
                }

                // Step verification is ignored.
                @Override
                public void onRewardStepVerify(int i, int i1) {

                }
            });
            mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        } else {
            Logger.i("ks reward not ad");
            if (listener != null) {
                listener.rewardVideoError("ks reward not ad");
            }
        }
    }
}
