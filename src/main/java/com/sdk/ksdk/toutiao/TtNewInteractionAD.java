/*
 * Loads a full-screen video ad as an interstitial and shows it on the calling activity. The ad
 * code id is picked from `ids` in rotation by show count. `initNewInteraction` forwards shows,
 * clicks, closes and load errors to an `InteractionListener` and advances `total`.
 * `initNewInteraction_Time` only logs and advances `timeTotal`, so each path rotates on its own
 * counter. Each request takes its orientation from the activity and loads through
 * `TTAdSdk.getAdManager()`. On load it attaches the interaction listener, then shows the ad when
 * the cached callback that carries the ad arrives. `setIds` must be called first, or requests are
 * only logged.
 */
package com.sdk.ksdk.toutiao;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.sdk.ksdk.listener.InteractionListener;
import com.sdk.ksdk.util.Logger;
import com.sdk.ksdk.util.UIUtils;

public class TtNewInteractionAD {

    private static final String TAG_Time = "KSDK_Time";
    /**
     * Unlike the express-ad class, the two counters are separate here. `timeTotal` only grows on
     * shows from `initNewInteraction_Time`, and `total` only on shows from `initNewInteraction`.
     */
    private int timeTotal = 0;
    private int total = 0;
    private int clickCount = 3;
    private int timeClickCount = 3;

    /**
     * Express view size passed by both request paths in this class; set it before calling.
     */
    public float sizeWidth = 350;
    public float sizeHeight = 350;

    private TTAdNative mTTAdNative;
    /**
     * Holds the last loaded video ad; each successful load replaces it.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Ad code ids to rotate through; a null array makes both request methods log and return.
     */
    private String[] ids;



    /**
     * Returns as soon as the load is queued; showing happens later, when the SDK reports the video
     * cached.
     */
    public void initNewInteraction(final Activity activity, final InteractionListener listener){
        int position = 0;
        if (activity != null){

            if (ids != null){
                if (ids.length > 1){
                    // Example: with four ids and `total` at 6, position is 6 % 4 = 2, so `ids[2]`
                    // is requested.
                    position = total % ids.length;
                }

                // Reached only by an empty array: position 0 is greater than -1, so the request
                // stops before `ids[0]` could throw.
                if (position > ids.length-1){
                    Logger.i("new inter id越界");
                    return;
                }

                Logger.i("请求new inter，id:" + ids[position]);
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                int orientation;
                // Orientation is read once per request, so rotating the device after the call does
                // not change the request.
                if (UIUtils.isPortrait(activity)){
                    orientation = TTAdConstant.VERTICAL;
                }else{
                    orientation = TTAdConstant.HORIZONTAL;
                }
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ids[position])
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setExpressViewAcceptedSize(sizeWidth, sizeHeight)
                        .setSupportDeepLink(true)
                        .setOrientation(orientation)
                        .build();
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.i("load new inter error : " + i + ", " + s);

                        if (listener != null){
                            listener.interactionError("load new inter error : " + i + ", " + s);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        // The interaction listener is attached on load, before the cached callback
                        // shows the ad, so `onAdShow` and the later events are caught.
                        mttFullVideoAd = ttFullScreenVideoAd;
                        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Logger.i("new inter 显示");
                                // Counting the show here moves the next `initNewInteraction` call
                                // to the next id, even if the user closes the ad at once.
                                total = total + 1;

                                if (listener != null){
                                    listener.interactionShow();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Logger.i("new inter 点击");
                                if (listener != null){
                                    listener.interactionClick();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                Logger.i("new inter 关闭");
                                if (listener != null){
                                    listener.interactionClose();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                Logger.i("new inter 播完");
                            }

                            @Override
                            public void onSkippedVideo() {
                                Logger.i("new inter 跳过");
                            }
                        });
                    }

                    // This overload does nothing; showing depends on the overload that receives
                    // the ad.
                    @Override
                    public void onFullScreenVideoCached() {

                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        // Shows the cached ad on the activity captured when the request was made.
                        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                    }
                });
            }else {
                Logger.i("请求new inter，id集合为空");
            }

        }else{
            Logger.i("请求new inter，传入参数有误");
        }
    }

    /**
     * Same load-and-show flow as `initNewInteraction`, but without a listener; load errors and ad
     * events are only logged.
     */
    public void initNewInteraction_Time(final Activity activity){
        int position = 0;
        if (activity != null){
            if (ids != null){
                if (ids.length > 1){
                    // Example: with two ids and `timeTotal` at 3, position is 1.
                    position = timeTotal % ids.length;
                }

                if (position > ids.length-1){
                    // Reached only when `ids` is empty, which ends the request before any
                    // indexing.
                    Logger.i(TAG_Time, "new inter id越界");
                    return;
                }

                Logger.i(TAG_Time, "Time：请求new inter，id:" + ids[position]);

                int orientation;
                if (UIUtils.isPortrait(activity)){
                    orientation = TTAdConstant.VERTICAL;
                }else{
                    orientation = TTAdConstant.HORIZONTAL;
                }
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ids[position])
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setExpressViewAcceptedSize(sizeWidth, sizeHeight)
                        .setSupportDeepLink(true)
                        .setOrientation(orientation)
                        .build();
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.i("Time：load new inter error : " + i + ", " + s);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        mttFullVideoAd = ttFullScreenVideoAd;
                        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Logger.i("Time：new inter 显示");
                                // Advancing this counter is the only state change on this path;
                                // `total` is untouched, so the other path's rotation is
                                // unaffected.
                                timeTotal = timeTotal + 1;
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Logger.i("Time：new inter 点击");
                            }

                            @Override
                            public void onAdClose() {
                                Logger.i("Time：new inter 关闭");

                            }

                            @Override
                            public void onVideoComplete() {
                                Logger.i("Time：new inter 播完");
                            }

                            @Override
                            public void onSkippedVideo() {
                                Logger.i("Time：new inter 跳过");
                            }
                        });
                    }

                    @Override
                    public void onFullScreenVideoCached() {

                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        // As on the other path, the ad is shown as soon as it is cached, on the
                        // activity given at request time.
                        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                    }
                });
            }else {
                Logger.i(TAG_Time, "请求new inter，id集合为空");
            }

        }else{
            Logger.i(TAG_Time, "请求new inter，传入参数有误");
        }
    }

    /**
     * Stores the caller's array reference; both request methods read it again on every call.
     */
    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setTimeClickCount(int timeClickCount){
        this.timeClickCount = timeClickCount;
    }
}
