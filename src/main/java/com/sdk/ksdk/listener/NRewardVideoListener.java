package com.sdk.ksdk.listener;

/**
 * Callbacks from KsRewardVideo; rewardVideoError receives one combined message string.
 */
public interface NRewardVideoListener {
    void rewardVideoError(String str);

    void rewardVideoClick();

    void rewardVideoShow();
}
