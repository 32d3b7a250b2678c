/*
 * Stand-in for the AppLovin MAX SDK, which no registry serves: an ad unit id that is blank fails
 * to load, any other loads one ad at once, and a fullscreen ad that is shown plays for a few
 * seconds on the main looper, driving its listener. No network, no real ads.
 */
package com.applovin.mediation;

public class MaxReward {
    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }
}
