/*
 * Loads a template (express) banner ad and shows it once rendered, in a container view inflated
 * from the host app's resources. initBanner sets up the container on the UI thread and then asks
 * for one ad of 600 by 150 dp. When the ad loads, the previous ad is destroyed, listeners are
 * bound and render() is called. Only onRenderSuccess puts the rendered view into the container. No
 * listener is taken, so load, render, click and dislike events are only logged. The activity kept
 * by initBanner is used later when the dislike handling is set up.
 */
package com.sdk.ksdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sdk.ksdk.util.GetResourcesUtil;
import com.sdk.ksdk.util.Logger;

import java.util.List;

public class TtExpressBannerAD {
    private TTAdNative mTTAdNative;
    private Context mContext;
    /**
     * The ad from the last successful load, kept so that the next load can destroy it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Time in ms when render() last started; the render callbacks log the time elapsed since then,
     * so a success at start + 350 logs 350.
     */
    private long startTime = 0;
    private FrameLayout mBannerContainer;

    /**
     * Keeps the "download active" message to one per instance, since nothing sets it back to
     * false.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Saved by initBanner for bindDislike, which ties the dislike dialog or popup to this
     * activity.
     */
    private Activity activity;

    private TTAdDislike mTTAdDislike;

    private GetResourcesUtil resourcesUtil = new GetResourcesUtil();

    /**
     * 原生banner广告，但是后台选择的前端动态渲染，所以这里使用.loadBannerExpressAd方法来接受，初始化banner。
     *
     * @param activity
     * @param id
     */
    public void initBanner(Activity activity, String id) {
        // Only an Activity and a non-empty id are required; otherwise nothing is requested.
        if (activity == null || TextUtils.isEmpty(id)) {
            Logger.i("请求banner，传入参数有误");
            return;
        }
        Logger.i( "请求banner，id:" + id);
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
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
        // 600 by 150 dp is passed on as the accepted express view size, a 4 to 1 shape.
        loadExpressAd(id, 600, 150);
    }

    /**
     * Asks for one express banner for codeId at the given size in dp; the rendered view reaches
     * the screen later, through the callbacks set in bindAdListener.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any banner from an earlier load before the new request goes out. Called off the UI
        // thread, the first load comes before the container is inflated and has nothing to clear.
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }

        //step4:创建信息流广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is only logged, and the container is emptied.
                log("load error : " + code + ", " + message);
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the current ad and banner as they are.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Replaces the ad from any earlier load, which is destroyed first.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                // Only the first ad is used, and setAdCount(1) asks for just one.
                mTTAd = ads.get(0);
                // Listeners are bound before render() is called, so the render callbacks below
                // handle its outcome.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Sets click, show and render handling plus dislike handling on the ad; download logging is
     * added only for ads whose interaction type is download.
     */
    private void bindAdListener(TTNativeExpressAd ad) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                log("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                log("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                log("ExpressView: render fail:" + (System.currentTimeMillis() - startTime));
                log(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                log("ExpressView: render suc:" + (System.currentTimeMillis() - startTime));
                log("渲染成功");
                // The rendered view replaces whatever the container held before.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);

            }
        });

        // Passing false selects the SDK's default dislike popup, so the DislikeDialog branch is
        // never taken from this call.
        bindDislike(ad, false);
        //可选，下载监听设置
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                log("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    log("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                log("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                log("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                log("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                log("点击安装");
            }
        });
    }

    /**
     * 设置广告的不喜欢, 注意：强烈建议设置该逻辑，如果不设置dislike处理逻辑，则模板广告中的 dislike区域不响应dislike事件。
     *
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom branch sets a DislikeDialog built from the ad's filter words, and the default
        // branch registers a callback with the saved activity; in both, choosing a reason empties
        // the container.
        if (customStyle) {
            //使用自定义样式
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words there is nothing to show in a custom dialog, so no dislike
            // handling is set at all.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    log("点击 " + filterWord.getName());
                    mBannerContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Logger.i("ExpressBannerAD onShow");
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                log("点击 " + s);
                // Choosing a reason removes the banner view, but the ad itself is not destroyed
                // here.
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                log("点击取消 ");
            }
        });
    }

    /**
     * Sends every message of this class through Logger.i.
     */
    private void log(String str){
        Logger.i(str);
    }
}
