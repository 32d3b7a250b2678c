package com.ZalreNix.lib.AppLovin;

import com.ZalreNix.lib.ZalreNixPlugin;

/**
 * An ad network plugin: unit ids come through setAdData, then each ad kind is loaded and shown on
 * the engine's request.
 */
public interface AdvertisePlugin extends ZalreNixPlugin {
    void setAdData(String params);

    void checkConnectState();

    void loadBannerAd(int position);

    void showBannerAd(boolean isOpen);

    void loadInterstitialAd();

    void showInterstitialAd();

    void loadRewardedAd();

    void playRewardedAd();

    void loadOffersWallAd();

    void showOffersWallAd();

    void loadPromoteAd();
}
