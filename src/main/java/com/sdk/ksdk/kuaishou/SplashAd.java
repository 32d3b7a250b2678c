/*
 * A static holder for the splash ad that KsSplashActivity last loaded; that activity clears it on
 * a click or a show error.
 */
package com.sdk.ksdk.kuaishou;

import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashAd {
    public static KsSplashScreenAd ksSplashScreenAd;
}
