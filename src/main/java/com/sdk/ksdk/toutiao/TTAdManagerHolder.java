/*
 * Initializes the ad SDK once per process and hands out its TTAdManager. init builds a TTAdConfig
 * from the given app id and the host app name from AppInfoUtil, then starts TTAdSdk.init with the
 * caller's callback. get may only be called after init, because it throws until the init flag is
 * set. The ad classes in this package call get to create their TTAdNative loaders.
 */
package com.sdk.ksdk.toutiao;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sdk.ksdk.util.AppInfoUtil;

public class TTAdManagerHolder {

    /**
     * Set as soon as TTAdSdk.init has been called, not when its callback reports success, and
     * never reset.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk没有初始化，请检查");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String app_id, TTAdSdk.InitCallback callback) {
        doInit(context, app_id, callback);
    }

    //step1:接入网盟广告sdk的初始化操作，详情见接入文档和穿山甲平台说明
    private static void doInit(Context context, String app_id, TTAdSdk.InitCallback callback) {
        // A second init, even with another app id, is ignored and the first config stays in force.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, app_id), callback);
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(Context context, String app_id) {
        Log.i("KSDK", "NA初始化");
        return new TTAdConfig.Builder()
                //穿山甲的平台AppId
                .appId(app_id)
                .useTextureView(true)
                //穿山甲的平台AppName
                .appName(AppInfoUtil.getInstance().getAppName())
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(false)
                .build();
    }


}
