/*
 * Full-screen video ad events: error text, cached, shown, clicked, closed, completed, skipped.
 */
package com.sdk.ksdk.listener;

public interface FullVideoListener {
    void fullVideoError(String str);

    void fullVideoCached();

    void fullVideoShow();

    void fullVideoClick();

    void fullVideoClose();

    void fullVideoComplete();

    void fullVideoSkipped();
}
