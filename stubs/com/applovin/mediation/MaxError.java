/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: an ad unit id that is blank fails
 * to load, any other loads one ad at once, and a fullscreen ad that is shown plays for a few
 * seconds on the main looper, driving its listener. No network, no real ads.
 */
package com.applovin.mediation;

public class MaxError {
    /**
     * No ad could be loaded for the ad unit.
     */
    public static final int NO_FILL = 204;

    private final int code;

    public MaxError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
