package com.ZalreNix.lib;

import android.os.Bundle;

import com.sdk.ksdk.KSDK;
import com.sdk.ksdk.util.AllAdConfig;
import com.sdk.ksdk.util.KuaishouAdConfig;
import com.alranex.herocastlewars.MainActivity;

public class MyActivity extends MainActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the SDK is given an activity whose base setup has already
        // finished.
        initMode();
    }

    public void initMode() {
        String banneridStr = "YOUR_KS_BANNER_ID";
        String interstitialidStr = "YOUR_KS_INTERSTITIAL_ID";
        String rewardedidStr = "YOUR_KS_REWARDED_ID";

        // The interstitial takes an array of ids; here the array has a single entry.
        String[] ks_ids = new String[1];
        ks_ids[0] = interstitialidStr;

        KuaishouAdConfig ks = new KuaishouAdConfig(banneridStr, ks_ids, rewardedidStr);

        AllAdConfig mSetting = new AllAdConfig(null, ks);
        mSetting.setLooperTime(75);//广告轮播下发的时间间隔

        KSDK.getInstance().setDebug(true);
        KSDK.getInstance().init(this, mSetting, "YOUR_KSDK_APP_KEY");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the SDK after the base class has handled them.
        KSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KSDK.getInstance().onResume();
    }
}
