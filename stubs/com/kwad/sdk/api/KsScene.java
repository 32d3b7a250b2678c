/*
 * Stand-in for the Kuaishou ad SDK, which no registry serves: it loads one ad for a scene when the
 * SDK has been started with an app id and the position id is above 0, and an ad that is shown
 * plays for a few seconds on the main looper, driving its listener. No network, no real ads.
 */
package com.kwad.sdk.api;

public class KsScene {
    final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBackUrl(String backUrl) {
            return this;
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public Builder needShowMiniWindow(boolean show) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
