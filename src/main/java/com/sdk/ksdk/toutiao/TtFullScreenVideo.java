/*
 * Requests horizontal full-screen video ads and shows each one as soon as its video is cached
 * locally. initFullScreenVideo passes each SDK event on to an optional FullVideoListener.
 * initFullScreenVideo_Time only logs under the KSDK_Time tag and posts the show call to the UI
 * thread. Both methods share mTTAdNative and mttFullVideoAd, so a later request replaces the ad
 * kept from an earlier one. Each method counts skipped videos in its own counter, and the click
 * counts can be set from outside.
 */
package com.sdk.ksdk.toutiao;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.sdk.ksdk.listener.FullVideoListener;
import com.sdk.ksdk.util.Logger;

/**
 * 穿山甲的全屏视频广告。
 */
public class TtFullScreenVideo {
    /**
     * Created anew from TTAdManagerHolder on every request, by either method.
     */
    private TTAdNative mTTAdNative;
    /**
     * The last ad loaded by either method, overwritten on each load.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Log tag that marks the messages from initFullScreenVideo_Time.
     */
    private static final String TAG_Time = "KSDK_Time";
    /**
     * Number of videos skipped during initFullScreenVideo_Time requests.
     */
    private int timeTotal = 0;

    /**
     * Number of videos skipped during initFullScreenVideo requests.
     */
    private int total = 0;
    /**
     * Starts at 3 and changes only through setClickCount.
     */
    private int clickCount = 3;
    /**
     * Starts at 3 and changes only through setTimeClickCount.
     */
    private int timeClickCount = 3;
    /**
     * 全屏视频广告。
     *
     * @param activity
     * @param id
     */
    public void initFullScreenVideo(final Activity activity, String id, FullVideoListener listener){
        // The listener is not checked here; it may be null, and every callback tests it before
        // passing an event on.
        if (activity == null || TextUtils.isEmpty(id)) {
            Logger.i("请求full，传入参数有误");
            return;
        }
        Logger.i("请求full，id:" + id);
        // Throws a RuntimeException before any request is made if TTAdManagerHolder.init has not
        // been called.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)  //这个参数设置即可，不影响手机屏幕横竖屏广告展示，
                .setOrientation(TTAdConstant.HORIZONTAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //step5:请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The listener gets the logged text with "FullScreenVideo，" in front of it.
                Logger.i("code:" + i + ",message:" + s);
                if (null != listener){
                    listener.fullVideoError("FullScreenVideo，code:" + i + ",message:" + s);
                }
            }

            //视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onFullScreenVideoCached() {

            }

            //视频广告加载后的视频文件资源缓存到本地的回调
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Logger.i("full缓存");
                if (null != listener){
                    listener.fullVideoCached();
                }
                // The ad is shown right after caching, on whatever thread the SDK uses for this
                // call; the listener hears fullVideoCached first.
                ad.showFullScreenVideoAd(activity);
            }

            //视频广告素材加载到内存的回调，在此回调后，执行showFullScreenVideoAd展示广告
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //获取成功后,设置广告的点击或者下载交互回调
                mttFullVideoAd = ad;
                //step6:设置全屏视频广告的交互回调
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.i("full显示");
                        if (null != listener){
                            listener.fullVideoShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.i("full点击");
                        if (null != listener){
                            listener.fullVideoClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger.i("full关闭");
                        if (null != listener){
                            listener.fullVideoClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.i("full播完");
                        if (null != listener){
                            listener.fullVideoComplete();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.i("full跳过");
                        if (null != listener){
                            listener.fullVideoSkipped();
                        }
                        // Counted after the listener has been told; the count belongs to this
                        // instance.
                        TtFullScreenVideo.this.total++;
                    }
                });
            }
        });
    }

    /**
     * 请求全屏幕视频广告（计时检测广告）
     * @param activity
     * @param id
     */
    public void initFullScreenVideo_Time(final Activity activity, String id){
        // Same check as initFullScreenVideo; this variant takes no listener.
        if (activity == null || TextUtils.isEmpty(id)) {
            Logger.i(TAG_Time, "Time：请求full，传入参数有误");
            return;
        }
        Logger.i(TAG_Time, "Time：请求full，id:" + id);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)  //这个参数设置即可，不影响手机屏幕横竖屏广告展示，
                .setOrientation(TTAdConstant.HORIZONTAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //step5:请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Errors are only logged, since there is no listener to tell.
                Logger.i(TAG_Time, "code:" + i + ",message:" + s);
            }

            //视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onFullScreenVideoCached() {

            }

            //视频广告加载后的视频文件资源缓存到本地的回调
            @Override
            public void onFullScreenVideoCached(final TTFullScreenVideoAd ad) {
                // Unlike initFullScreenVideo, this method posts the show call to the UI thread
                // with runOnUiThread.
                Logger.i(TAG_Time, "full缓存");
                //广告页面在当前activity之上弹出展示
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ad.showFullScreenVideoAd(activity);
                    }
                });
            }

            //视频广告素材加载到内存的回调，在此回调后，执行showFullScreenVideoAd展示广告
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //获取成功后,设置广告的点击或者下载交互回调
                mttFullVideoAd = ad;
                //step6:设置全屏视频广告的交互回调
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.i(TAG_Time, "full显示");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.i(TAG_Time, "full点击");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.i(TAG_Time, "full关闭");
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.i(TAG_Time, "full播完");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.i(TAG_Time, "full跳过");
                        // Counted apart from total, so each kind of request keeps its own skip
                        // count.
                        TtFullScreenVideo.this.timeTotal++;
                    }
                });
            }
        });

    }

    /**
     * Replaces the default of 3.
     */
    public void setClickCount(int count) {
        clickCount = count;
    }
    /**
     * Replaces the default of 3.
     */
    public void setTimeClickCount(int count) {
        this.timeClickCount = count;
    }
}
