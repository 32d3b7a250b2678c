/*
 * Stand-in for the Kuaishou ad SDK, which no registry serves: it loads one ad for a scene when the
 * SDK has been started with an app id and the position id is above 0, and an ad that is shown
 * plays for a few seconds on the main looper, driving its listener. No network, no real ads.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
