/*
 * Events of an interaction ad: error text, shown, clicked, closed.
 */
package com.sdk.ksdk.listener;

public interface InteractionListener {
    void interactionError(String str);

    void interactionShow();

    void interactionClick();

    void interactionClose();
}
