package com.ZalreNix.lib.AppLovin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ZalreNix.lib.ZalreNixActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppLovin MAX plugin. Unit ids come from setAdData. Each ad object is created on its first load
 * and reused afterwards. Results are sent as JSON through sendNativeNotify on the
 * "Banner@AppLovin", "Interstitial@AppLovin" and "Rewarded@AppLovin" channels.
 */
public class AdvertiseMAX implements AdvertisePlugin {
    private MaxAdView mAdView = null;
    private MaxRewardedAd mRewardedVideoAd = null;
    private MaxInterstitialAd mInterstitialAd = null;

    private int mAdBannerPos = 0;

    private String mBannerId = "";
    private String mRewardedId = "";
    private String mInterstitialId = "";

    /**
     * x is the display width and y is the banner height, both in pixels. Both are set when the
     * banner view is created and reported in the banner success notice.
     */
    private Point mBannerSize = new Point(0, 0);

    public AdvertiseMAX() {
    }

    @Override
    public void initPlugin(String params) {
    }

    @Override
    public void setAdData(String params) {
        try {
            JSONObject jsonData = new JSONObject(params);

            // getJSONObject throws if "UnitIDs" is missing. The catch then leaves every id at its
            // previous value, which is "" at first. optString gives "" for a missing key, and the
            // load methods treat "" as not configured.
            JSONObject jsonIDs = jsonData.getJSONObject("UnitIDs");
            this.mBannerId = jsonIDs.optString("BannerAd");
            this.mRewardedId = jsonIDs.optString("RewardedAd");
            this.mInterstitialId = jsonIDs.optString("InterstitialAd");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("ccLOG", "AppLovin BannerId " + this.mBannerId);
        Log.d("ccLOG", "AppLovin RewardedId " + this.mRewardedId);
        Log.d("ccLOG", "AppLovin InterstitialId " + this.mInterstitialId);
    }

    @Override
    public void checkConnectState() {}

    @Override
    public void flushData() {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void loadBannerAd(int position) {
        // The position is stored on every call but applied only after a successful load, through
        // adDidOkay and setBannerPos.
        this.mAdBannerPos = position;

        if (this.mAdView == null) {
            // With no banner id, the method returns without creating a view, loading anything or
            // sending a notice.
            if (this.mBannerId.equals("")) return;

            this.mAdView = new MaxAdView(this.mBannerId, ZalreNixActivity.getInstance());
            this.mAdView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    adDidOkay();
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    adDidFailed("Banner failed to load with error code " + error.getCode());
                    Log.e("ccLOG", "Banner failed to load with error code " + error.getCode());
                }

                @Override
                public void onAdClicked(final MaxAd ad) { }

                @Override
                public void onAdExpanded(final MaxAd ad) { }

                @Override
                public void onAdCollapsed(final MaxAd ad) { }

                @Override
                public void onAdDisplayed(final MaxAd ad) { }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    Log.e("ccLOG", "Banner failed to display with error code " + error.getCode());
                }

                @Override
                public void onAdHidden(final MaxAd ad) { }
            });

            boolean isTablet = AppLovinSdkUtils.isTablet(ZalreNixActivity.getInstance());
            this.mAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.mAdView.setBackgroundColor(Color.BLACK);

            WindowManager winMgr = (WindowManager) ZalreNixActivity.getInstance().getSystemService(Activity.WINDOW_SERVICE);
            Display disp = winMgr.getDefaultDisplay();
            disp.getSize(mBannerSize);
            // The height is replaced with 50 dp on phones and 90 dp on tablets. For example, at
            // density 3.0 a phone banner is 150 px tall, and its width stays the full display
            // width.
            mBannerSize.y = AppLovinSdkUtils.dpToPx(ZalreNixActivity.getInstance(), isTablet ? 90 : 50);
            // The view is first attached at the bottom. setBannerPos re-attaches it with the
            // chosen gravity after each successful load.
            ZalreNixActivity.getInstance().addSubView(mBannerSize.x, mBannerSize.y, Gravity.BOTTOM, mAdView);
        }

        // Repeat calls reuse the existing view and request a fresh ad.
        this.mAdView.loadAd();
    }

    @Override
    public void showBannerAd(boolean isOpen) {
        // Needs a view from an earlier loadBannerAd with a non-empty id. GONE also frees the
        // banner's layout space, which INVISIBLE would keep.
        if (isOpen) {
            this.mAdView.setVisibility(View.VISIBLE);
        } else {
            this.mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadInterstitialAd() {
        if (this.mInterstitialAd == null) {
            if (!this.mInterstitialId.equals("")) {
                this.mInterstitialAd = new MaxInterstitialAd(this.mInterstitialId, ZalreNixActivity.getInstance());
                this.mInterstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        try {
                            JSONObject jsonMsg = new JSONObject();
                            jsonMsg.put("action", "content");
                            // available 1 means an ad is ready to show. Load failure, display
                            // failure and closing all send 0, so loadInterstitialAd must run again
                            // before the next show.
                            jsonMsg.put("available", 1);
                            ZalreNixActivity.getInstance().sendNativeNotify("Interstitial@AppLovin", jsonMsg.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        try {
                            JSONObject jsonMsg = new JSONObject();
                            jsonMsg.put("action", "content");
                            jsonMsg.put("available", 0);
                            ZalreNixActivity.getInstance().sendNativeNotify("Interstitial@AppLovin", jsonMsg.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) { }

                    @Override
                    public void onAdClicked(final MaxAd ad) { }

                    @Override
                    public void onAdHidden(final MaxAd ad) {
                        try {
                            JSONObject jsonMsg = new JSONObject();
                            jsonMsg.put("action", "content");
                            jsonMsg.put("available", 0);
                            ZalreNixActivity.getInstance().sendNativeNotify("Interstitial@AppLovin", jsonMsg.toString());
                            // Runs after the availability notice, once the fullscreen ad has
                            // closed.
                            ZalreNixActivity.getInstance().hideDecorView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        try {
                            JSONObject jsonMsg = new JSONObject();
                            jsonMsg.put("action", "content");
                            jsonMsg.put("available", 0);
                            ZalreNixActivity.getInstance().sendNativeNotify("Interstitial@AppLovin", jsonMsg.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.loadAd();
        }
    }

    @Override
    public void showInterstitialAd() {
        // When no ad is ready, nothing is shown and no notice is sent.
        if (this.mInterstitialAd != null && this.mInterstitialAd.isReady()) {
            this.mInterstitialAd.showAd();
        }
    }

    @Override
    public void loadRewardedAd() {
        if (this.mRewardedVideoAd == null) {
            if (!this.mRewardedId.equals("")) {
                this.mRewardedVideoAd = MaxRewardedAd.getInstance(this.mRewardedId, ZalreNixActivity.getInstance());
                this.mRewardedVideoAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        try {
                            JSONObject jsonMsg = new JSONObject();
                            jsonMsg.put("action", "content");
                            jsonMsg.put("available", 1);
                            ZalreNixActivity.getInstance().sendNativeNotify("Rewarded@AppLovin", jsonMsg.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        try {
                            JSONObject jsonMsg = new JSONObject();
                            jsonMsg.put("action", "content");
                            jsonMsg.put("available", 0);
                            ZalreNixActivity.getInstance().sendNativeNotify("Rewarded@AppLovin", jsonMsg.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdHidden(final MaxAd ad) {
                        // Unlike the interstitial, closing sends no notice here. Completion has
                        // already reported available 0.
                        ZalreNixActivity.getInstance().hideDecorView();
                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        try {
                            JSONObject jsonMsg = new JSONObject();
                            jsonMsg.put("action", "content");
                            jsonMsg.put("available", 0);
                            ZalreNixActivity.getInstance().sendNativeNotify("Rewarded@AppLovin", jsonMsg.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.e("ccLOG", "AppLovin Rewarded video failed to load with error code " + error.getCode());
                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) { }

                    @Override
                    public void onAdClicked(final MaxAd ad) { }

                    @Override
                    public void onRewardedVideoStarted(final MaxAd ad) { }

                    @Override
                    public void onRewardedVideoCompleted(final MaxAd ad) {
                        try {
                            JSONObject jsonMsg = new JSONObject();
                            jsonMsg.put("action", "content");
                            // Completion only marks the ad as used up. The reward itself arrives
                            // through onUserRewarded as action "play".
                            jsonMsg.put("available", 0);
                            ZalreNixActivity.getInstance().sendNativeNotify("Rewarded@AppLovin", jsonMsg.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                        try {
                            JSONObject jsonMsg = new JSONObject();
                            jsonMsg.put("action", "play");
                            jsonMsg.put("currency", reward.getLabel());
                            // currency carries the reward label and amount carries the reward
                            // amount as given by the SDK.
                            jsonMsg.put("amount", reward.getAmount());
                            ZalreNixActivity.getInstance().sendNativeNotify("Rewarded@AppLovin", jsonMsg.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        if (this.mRewardedVideoAd != null) {
            this.mRewardedVideoAd.loadAd();
        }
    }

    @Override
    public void playRewardedAd() {
        if (this.mRewardedVideoAd != null && this.mRewardedVideoAd.isReady()) {
            this.mRewardedVideoAd.showAd();
        }
    }

    @Override
    public void loadOffersWallAd() {}

    @Override
    public void showOffersWallAd() {}

    @Override
    public void loadPromoteAd() { }

    @Override
    public String getCategory() {
        return "Advertise";
    }

    @Override
    public String getTypeName() {
        return "AppLovin";
    }

    private void adDidOkay() {
        // The banner is repositioned before reporting, so the width and height sent describe the
        // view as placed.
        setBannerPos();

        try {
            JSONObject jsonMsg = new JSONObject();
            jsonMsg.put("action", "request");
            jsonMsg.put("result", 1);
            jsonMsg.put("width", mBannerSize.x);
            jsonMsg.put("height", mBannerSize.y);
            ZalreNixActivity.getInstance().sendNativeNotify("Banner@AppLovin", jsonMsg.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adDidFailed(String error) {
        try {
            JSONObject jsonMsg = new JSONObject();
            jsonMsg.put("action", "request");
            jsonMsg.put("result", 0);
            jsonMsg.put("error", error);
            ZalreNixActivity.getInstance().sendNativeNotify("Banner@AppLovin", jsonMsg.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mapping: 0 to 2 are bottom start, end and centre; 3 to 5 are mid-height start, end and
     * centre; 6 to 8 are top start, end and centre. Any other value keeps plain Gravity.BOTTOM.
     * CENTER also centres vertically, which is why 3 and 4 sit at mid-height.
     */
    private void setBannerPos() {
        if (mAdView != null) {
            int gravity = Gravity.BOTTOM;
            switch (mAdBannerPos) {
                case 0:
                    gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 1:
                    gravity = Gravity.BOTTOM | Gravity.END;
                    break;
                case 2:
                    gravity = Gravity.BOTTOM | Gravity.CENTER;
                    break;
                case 3:
                    gravity = Gravity.START | Gravity.CENTER;
                    break;
                case 4:
                    gravity = Gravity.END | Gravity.CENTER;
                    break;
                case 5:
                    gravity = Gravity.CENTER;
                    break;
                case 6:
                    gravity = Gravity.TOP | Gravity.START;
                    break;
                case 7:
                    gravity = Gravity.TOP | Gravity.END;
                    break;
                case 8:
                    gravity = Gravity.TOP | Gravity.CENTER;
                    break;
                default:
                    break;
            }
            // The view is removed before being added again, so it never sits in the layout twice.
            ZalreNixActivity.getInstance().removeSubView(this.mAdView);
            ZalreNixActivity.getInstance().addSubView(mBannerSize.x, mBannerSize.y, gravity, this.mAdView);
        }
    }
}
