/*
 * Stand-in for the Adjust SDK, which no registry serves here: it sends nothing anywhere. Once
 * onCreate has started it, each tracked event is kept in trackedEvents and written to the log;
 * before that, events are dropped, as there is no app token to send them under.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }
}
