package com.sdk.ksdk.util;

/**
 * Kuaishou position ids: one banner, the interstitials that the timer rotates through, one reward
 * video.
 */
public class KuaishouAdConfig {
    private final String bannerId;
    private final String[] interstitialIds;
    private final String rewardId;

    public KuaishouAdConfig(String bannerId, String[] interstitialIds, String rewardId) {
        this.bannerId = bannerId;
        this.interstitialIds = interstitialIds;
        this.rewardId = rewardId;
    }

    public String[] getInterstitialIds() {
        return interstitialIds;
    }
}
