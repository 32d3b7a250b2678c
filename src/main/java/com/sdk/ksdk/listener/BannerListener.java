/*
 * Callbacks a banner ad reports: error text, click, show, dislike choices.
 */
package com.sdk.ksdk.listener;

public interface BannerListener {
    void bannerError(String str);

    void bannerClick();

    void bannerShow();

    void bannerDislikeIconSelect();

    void bannerDislikeIconCancel();
}
