/*
 * Loads and shows an interstitial express ad through the ad SDK and picks the ad code id from
 * `ids` in rotation, using a count of shows. `initInteraction` sends load errors and ad events to
 * an `InteractionListener` and asks for an express view of `sizeWidth` x `sizeHeight`.
 * `initInteraction_Time` asks for a fixed 300 x 300 view and only logs. Both paths build a
 * `TTAdNative`, load one ad, keep it in `mTTAd`, attach listeners through `bindAdListener`, then
 * call `render()`. A successful render is what puts the ad on screen. `setIds` must be called
 * before either request, or the request is only logged and dropped.
 */
package com.sdk.ksdk.toutiao;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sdk.ksdk.listener.InteractionListener;
import com.sdk.ksdk.util.Logger;

import java.util.List;

public class TtInteractionAD {

    private static final String TAG_Time = "KSDK_Time";
    /**
     * Show count that `initInteraction_Time` uses to pick its id; `bindAdListener` raises it on
     * every show, including shows requested by `initInteraction`.
     */
    private int timeTotal = 0;
    /**
     * Counts shows reported through bindAdListener and selects the id for initInteraction.
     */
    private int total = 0;
    private int clickCount = 3;
    private int timeClickCount = 3;

    /**
     * Express view size that `initInteraction` requests; it is public, so set it before calling.
     * `initInteraction_Time` ignores it and passes 300 x 300.
     */
    public float sizeWidth = 350;
    public float sizeHeight = 350;

    /**
     * Both fields are replaced on each request, so `mTTAd` only holds the most recently loaded ad.
     */
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    /**
     * Ad code ids to rotate through; while it is null every request logs and returns without
     * loading.
     */
    private String[] ids;

    /**
     * Returns at once; loading, rendering and showing happen later in SDK callbacks, and load
     * failures reach `listener` through `interactionError`.
     */
    public void initInteraction(final Activity activity, final InteractionListener listener){
        int position = 0;
        if (activity != null){

            if (ids != null){
                if (ids.length > 1){
                    // With three ids and `total` at 4, position is 4 % 3 = 1, so `ids[1]` is
                    // requested; with a single id, position stays 0.
                    position = total % ids.length;
                }

                // Only an empty array gets here: position is 0 and ids.length-1 is -1, so the
                // request is dropped before ids[0] could throw.
                if (position > ids.length-1){
                    Logger.i("inter id越界");
                    return;
                }

                Logger.i("请求inter，id:" + ids[position]);
                // A new `TTAdNative` is made for every request and is bound to the activity passed
                // in.
                mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ids[position])
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(sizeWidth, sizeHeight)
                        .setImageAcceptedSize(640, 320)
                        .build();
                mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.i("load error : " + i + ", " + s);

                        if (listener != null){
                            listener.interactionError("load error : " + i + ", " + s);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // An empty or null result ends the request with no listener callback and
                        // no log.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        mTTAd = list.get(0);
                        // Listeners must be attached before `render()`; otherwise the
                        // render-success callback that shows the ad would never fire.
                        bindAdListener(mTTAd, activity, listener);
                        mTTAd.render();
                    }
                });
            }else {
                Logger.i("请求inter，id集合为空");
            }

        }else{
            Logger.i("请求inter，传入参数有误");
        }

    }

    /**
     * Same flow as `initInteraction` but with no listener, so callers get no error, show or click
     * events.
     */
    public void initInteraction_Time(final Activity activity){
        int position = 0;
        if (activity != null){
            if (ids != null){

                if (ids.length > 1){
                    // Same rotation, driven by `timeTotal`; for example, two ids and `timeTotal`
                    // of 5 give position 1.
                    position = timeTotal % ids.length;
                }

                if (position > ids.length-1){
                    Logger.i(TAG_Time, "inter id越界");
                    return;
                }

                Logger.i(TAG_Time, "Time：请求inter，id:" + ids[position]);
                mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ids[position])
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(300, 300)
                        .setImageAcceptedSize(640, 320)
                        .build();
                mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.i("load error : " + i + ", " + s);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        mTTAd = list.get(0);
                        // With a null listener, events are only logged, but shows still advance
                        // both counters.
                        bindAdListener(mTTAd, activity, null);
                        mTTAd.render();
                    }
                });
            }else {
                Logger.i(TAG_Time, "请求inter，id集合为空");
            }

        }else{
            Logger.i(TAG_Time, "请求inter，传入参数有误");
        }

    }


    /**
     * Wires ad events to `listener`, which may be null, and to the shared show counters. For
     * download-type ads it also attaches a download listener that only logs.
     */
    private void bindAdListener(final TTNativeExpressAd ad, final Activity activity, final InteractionListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Logger.i("广告被点击");

                if (listener != null){
                    listener.interactionClick();
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                Logger.i("广告展示");

                if (listener != null){
                    listener.interactionShow();
                }

                // Every show is counted here for both rotations, whichever path requested it.
                total = total + 1;
                timeTotal = timeTotal + 1;
                Logger.i(TAG_Time, "inter被展示");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Logger.i("render fail:" + s + " code:" + i);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                Logger.i("渲染成功");
                // The ad is shown only here, after a successful render; `onRenderFail` only logs,
                // so a render failure shows nothing.
                ad.showInteractionExpressAd(activity);
            }
        });

        // Any interaction type other than download returns here, leaving the ad without a download
        // listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.i("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.i("下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.i("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.i("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.i("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.i("点击安装");
            }
        });
    }


    /**
     * Keeps the array reference as given; each request reads it again when it picks the next id.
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
