/*
 * Loads a non-template banner ad for an Activity and shows it in a container view inflated from
 * the host app's resources. initBanner first posts work to the UI thread that finds or inflates
 * the container on the window's decor view. It then creates a TTAdNative on the calling thread and
 * requests the banner. The SDK callbacks fill or clear the container and pass error, click, show
 * and dislike events on to the BannerListener. mBannerContainer is shared between the UI-thread
 * setup and those callbacks, and download progress is only logged.
 */
package com.sdk.ksdk.toutiao;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.sdk.ksdk.listener.BannerListener;
import com.sdk.ksdk.util.GetResourcesUtil;
import com.sdk.ksdk.util.Logger;

public class TtBannerAD {
    private TTAdNative mTTAdNative;
    /**
     * Assigned by the Runnable that initBanner posts to the UI thread, and read by the load and
     * dislike callbacks to swap or clear the banner view.
     */
    private FrameLayout mBannerContainer;
    private GetResourcesUtil resourcesUtil = new GetResourcesUtil();

    /**
     * Keeps the "download active" message to one per TtBannerAD instance across all downloads,
     * since nothing sets it back to false.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * 原生banner广告，使用.loadBannerAd方法来请求，初始化banner。
     *
     * @param activity
     * @param id
     */
    public void initBanner(Activity activity, String id, BannerListener listener) {
        // All three arguments are required; if any is missing, nothing is requested and the
        // listener gets no call.
        if (activity == null || TextUtils.isEmpty(id) || listener == null) {
            Logger.i("请求banner，传入参数有误");
            return;
        }
        Logger.i( "请求banner，id:" + id);
        // runOnUiThread runs the Runnable at once when already on the UI thread; otherwise it is
        // queued, and the ad request below goes out without waiting for it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // Resources are looked up by name, so banner_layout and banner_container must
                // exist in the host app. With decorView as root, the layout is attached to the
                // decor view, which findViewById then searches.
                int bannerId = resourcesUtil.getResource(activity, "id", "banner_container");
                // A reload finds the container already in the decor view and inflates no second one.
                if (decorView.findViewById(bannerId) == null) {
                    View.inflate(activity, resourcesUtil.getResource(activity, "layout", "banner_layout"), decorView);
                }
                mBannerContainer = decorView.findViewById(bannerId);
            }
        });

        //step4:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);//这个方法内部做了处理，360，小米，oppo的3个.5,4.x的rom，申请sd卡权限

        // The accepted image size of 600 by 257 gives a banner shape of about 2.33 to 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .build();
        // These callbacks can arrive after initBanner has returned, and they use the listener and
        // container held by this instance.
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.i("code:" + code + "，message:" + message);
                // The listener receives the same text that was logged, and the container is then
                // emptied so that no stale banner stays on screen.
                listener.bannerError("code:" + code + "，message:" + message);
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                // A null ad or a null view ends the load without a listener call, and any earlier
                // banner stays in place.
                if (ad == null) {
                    return;
                }
                //获取banner广告view
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }

                //设置轮播的时间间隔  间隔在30s到120秒之间的值，不设置默认不轮播
                ad.setSlideIntervalTime(30 * 1000);//设置轮播间隔 ms
                // The old banner view is removed before the new one is added, so only one banner
                // shows at a time.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(bannerView);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.i("banner被点击");
                        listener.bannerClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.i( "banner展示");
                        listener.bannerShow();
                    }
                });

                bindDownloadListener(ad);
                //在banner中显示网盟提供的dislike icon，有助于广告投放精准度提升
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                        Logger.i("onShow");
                    }

                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        Logger.i("点击 " + s);
                        //用户选择不喜欢原因后，移除广告展示
                        mBannerContainer.removeAllViews();
                        // The listener is told only after the banner has already been removed.
                        listener.bannerDislikeIconSelect();
                    }

                    @Override
                    public void onCancel() {
                        Logger.i( "点击取消 ");
                        listener.bannerDislikeIconCancel();
                    }
                });
            }
        });
    }

    /**
     * Attaches download-state callbacks that only log, so none of these events reach the
     * BannerListener.
     */
    private void bindDownloadListener(TTBannerAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.i( "点击图片开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Logger.i( "下载中，点击图片暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.i("下载暂停，点击图片继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.i( "下载失败，点击图片重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.i( "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.i( "点击图片安装");
            }
        });
    }
}
