/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: an ad unit id that is blank fails
 * to load, any other loads one ad at once, and a fullscreen ad that is shown plays for a few
 * seconds on the main looper, driving its listener. No network, no real ads.
 */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
