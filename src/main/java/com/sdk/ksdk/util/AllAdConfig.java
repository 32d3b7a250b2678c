package com.sdk.ksdk.util;

/**
 * Settings for every ad network of the wrapper. The first slot is Pangle's, whose classes
 * (com.sdk.ksdk.toutiao) are not part of this app; it is passed as null.
 */
public class AllAdConfig {
    private final Object toutiaoConfig;
    private final KuaishouAdConfig kuaishouConfig;
    /**
     * Seconds between two timed interstitials; 0 shows none.
     */
    private int looperTime = 0;

    public AllAdConfig(Object toutiaoConfig, KuaishouAdConfig kuaishouConfig) {
        this.toutiaoConfig = toutiaoConfig;
        this.kuaishouConfig = kuaishouConfig;
    }

    public void setLooperTime(int seconds) {
        looperTime = seconds;
    }

    public int getLooperTime() {
        return looperTime;
    }

    public KuaishouAdConfig getKuaishouConfig() {
        return kuaishouConfig;
    }
}
