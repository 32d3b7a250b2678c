package com.sdk.ksdk.listener;

/**
 * Callbacks from KsRewardVideo; rewardVideoError receives one combined message string, and
 * rewardVideoComplete tells that the reward was earned.
 */
public interface NRewardVideoListener {
    void rewardVideoError(String str);

    void rewardVideoClick();

    void rewardVideoShow();

    void rewardVideoComplete();
}
