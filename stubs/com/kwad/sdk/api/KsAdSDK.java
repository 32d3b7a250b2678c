/*
 * Stand-in for the Kuaishou ad SDK, which no registry serves: it loads one ad for a scene when the
 * SDK has been started with an app id and the position id is above 0, and an ad that is shown
 * plays for a few seconds on the main looper, driving its listener. No network, no real ads.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    private static String sAppId = null;
    private static final KsLoadManager sLoadManager = new KsLoadManager();

    public static boolean init(Context context, String appId) {
        sAppId = TextUtils.isEmpty(appId) ? null : appId;
        return sAppId != null;
    }

    static boolean isStarted() {
        return sAppId != null;
    }

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
