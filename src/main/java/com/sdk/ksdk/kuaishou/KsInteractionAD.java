/*
 * Loads an interstitial ad for one id from a list and shows it once it arrives. Each public entry
 * point picks an index, drops the previous ad and calls requestInter. requestInter refuses to
 * start while isAdRequesting is set, parses the id and loads. On load, the first ad goes to
 * showInterstitialAd with sound on and landscape matching the activity's orientation at that
 * moment. Events reach an optional InteractionListener; the timed path passes null, so it only
 * logs. setIds must run before any request, or both entry points log and return.
 */
package com.sdk.ksdk.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.sdk.ksdk.listener.InteractionListener;
import com.sdk.ksdk.util.Logger;
import com.sdk.ksdk.util.UIUtils;

import java.util.List;

/**
 * Interstitial loader that rotates through the ids given to setIds. The two entry points pick ids
 * with separate counters, total and timeTotal, each advanced by one after its request.
 */
public class KsInteractionAD {
    private static final String TAG_Time = "KSDK_Time";
    private KsInterstitialAd mKsInterstitialAd;
    private String[] ids;
    private int timeTotal = 0;
    private int total = 0;
    private int clickCount = 3;
    private int timeClickCount = 3;

    /**
     * Shared by both entry points, so a request pending from either one makes the other refuse
     * too.
     */
    private boolean isAdRequesting = false;

    public void showInteraction(Activity activity, InteractionListener listener) {
        if (activity == null) {
            Logger.i("ks 请求inter，传入参数有误");
            return;
        }

        if (ids == null) {
            Logger.i("请求ks inter，id集合为空");
            return;
        }

        int index = 0;

        // With one id the index stays 0; with three ids and total at 4, index is 4 % 3 = 1.
        if (ids.length > 1) {
            index = total % ids.length;
        }

        // Only an empty ids array reaches the return: index stays 0 and 0 > -1. In every other
        // case the modulo already keeps the index in range.
        if (index > ids.length - 1) {
            Logger.i("ks inter id越界");
            return;
        }

        Logger.i("请求ks inter，id:" + ids[index]);

        // Dropped before the new request, so a failed or empty load leaves no earlier ad held.
        mKsInterstitialAd = null;
        requestInter(activity, ids[index], listener);
        // The counter advances even when requestInter refused because of a pending request or a
        // bad id, so the next call moves on to the next id.
        total = total + 1;
    }

    public void showInteraction_Time(Activity activity) {
        if (activity == null) {
            Logger.i("ks 请求ks inter，传入参数有误");
            return;
        }

        if (ids == null) {
            Logger.i(TAG_Time, "请求ks inter，id集合为空");
            return;
        }

        int index = 0;

        if (ids.length > 1) {
            // Same rotation as showInteraction but on timeTotal, so the two paths walk the list
            // independently.
            index = timeTotal % ids.length;
        }

        if (index > ids.length - 1) {
            Logger.i(TAG_Time,"ks inter id越界");
            return;
        }

        mKsInterstitialAd = null;
        Logger.i(TAG_Time, "Time：请求ks inter，id:" + ids[index]);

        requestInter(activity, ids[index], null);
        timeTotal = timeTotal + 1;
    }

    private void requestInter(final Activity activity, String id, final InteractionListener listener) {
        if (isAdRequesting) {
            Logger.i(TAG_Time, "isAdRequesting not multi req");
            return;
        }

        // Set before the SDK call and cleared in onError, in onInterstitialAdLoad and on an id that
        // is no number. If none of these happens, every later request is refused.
        isAdRequesting = true;

        long posId;
        try {
            // Unlike the other loaders, a non-numeric id is caught here and reported instead of
            // thrown.
            posId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            Logger.i("ks inter id error:" + id);
            isAdRequesting = false;
            if (listener != null) {
                listener.interactionError("ks inter id error:" + id);
            }
            return;
        }
        KsScene scene = new KsScene.Builder(posId)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.i("ks inter load error : " + code + ", msg:" + msg);

                isAdRequesting = false;

                if (listener != null) {
                    listener.interactionError("ks inter load error : " + code + ", msg:" + msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                Logger.i("ks 请求ks onRequestResult:" + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                Logger.i("ks 请求ks onInterstitialAdLoad");

                // Cleared before the list is checked, so an empty result still lets the next
                // request through.
                isAdRequesting = false;

                if (list != null && list.size() > 0) {
                    mKsInterstitialAd = list.get(0);

                    boolean isLandscape;
                    // Landscape follows the activity's orientation when the ad arrives, not when
                    // it was requested.
                    if (UIUtils.isPortrait(activity)) {
                        isLandscape = false;
                    } else {
                        isLandscape = true;
                    }

                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)
                            .showLandscape(isLandscape)
                            .build();
                    showInterstitialAd(activity, videoPlayConfig, listener);
                }
            }
        });
    }

    private void showInterstitialAd(Activity activity, KsVideoPlayConfig videoPlayConfig, final InteractionListener listener) {
        Logger.i("ks 请求ks showInterstitialAd");

        // The null branch only logs; the listener gets no error call from it.
        if (mKsInterstitialAd != null) {
            mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

                @Override
                public void onAdClicked() {
                    Logger.i("ks inter onAdClicked");

                    if (listener != null) {
                        listener.interactionClick();
                    }
                }

                @Override
                public void onAdShow() {
                    Logger.i("ks inter onAdShow");

                    if(listener != null) {
                        listener.interactionShow();
                    }
                }

                @Override
                public void onAdClosed() {
                    Logger.i("ks inter onAdClosed");

                    if(listener != null) {
                        listener.interactionClose();
                    }
                }

                @Override
                public void onPageDismiss() {
                    Logger.i("ks inter onPageDismiss");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Logger.i("ks inter onVideoPlayError");

                    if(listener != null) {
                        listener.interactionError("ks inter error, video play error:" + code + ", extra:" + extra);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.i("ks inter onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.i("ks inter onVideoPlayStart");
                }

                @Override
                public void onSkippedAd() {
                    Logger.i("ks inter onSkippedAd");
                }
            });
            mKsInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
        } else {
            Logger.i("ks inter not ad");
        }
    }

    /**
     * Stores the given array itself, and the counters are not reset. After swapping from 3 ids to
     * 2 with total at 5, the next index is 5 % 2 = 1.
     */
    public void setIds(String[] posIds) {
        ids = posIds;
    }

    public void setClickCount(int count) {
        clickCount = count;
    }

    public void setTimeClickCount(int count) {
        timeClickCount = count;
    }
}
