package com.sdk.ksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.KsAdSDK;
import com.sdk.ksdk.kuaishou.KsInteractionAD;
import com.sdk.ksdk.util.AllAdConfig;
import com.sdk.ksdk.util.KuaishouAdConfig;
import com.sdk.ksdk.util.Logger;

/**
 * Entry point of the ad wrapper. init starts the Kuaishou SDK and hands the interstitial ids on;
 * while the activity is resumed, the next timed interstitial is shown every looper time.
 */
public class KSDK {
    private static final KSDK sInstance = new KSDK();

    private final KsInteractionAD mInteractionAD = new KsInteractionAD();
    private Handler mHandler = null;
    private Activity mActivity = null;
    private long mLooperMillis = 0;

    private final Runnable mTimedInteraction = new Runnable() {
        @Override
        public void run() {
            mInteractionAD.showInteraction_Time(mActivity);
            mHandler.postDelayed(this, mLooperMillis);
        }
    };

    public static KSDK getInstance() {
        return sInstance;
    }

    public void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    public void init(Activity activity, AllAdConfig config, String appKey) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
        KsAdSDK.init(activity.getApplicationContext(), appKey);
        Logger.i("ks init, appKey:" + appKey);

        KuaishouAdConfig ks = config.getKuaishouConfig();
        if (ks != null) {
            mInteractionAD.setIds(ks.getInterstitialIds());
        }
        mLooperMillis = config.getLooperTime() * 1000L;
    }

    public void onResume() {
        if (mHandler != null && mLooperMillis > 0) {
            mHandler.removeCallbacks(mTimedInteraction);
            mHandler.postDelayed(mTimedInteraction, mLooperMillis);
        }
    }

    public void onPause() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimedInteraction);
        }
    }
}
