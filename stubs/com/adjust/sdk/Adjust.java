/*
 * Stand-in for the Adjust SDK, which no registry serves here: it sends nothing anywhere. Once
 * onCreate has started it, each tracked event is kept in trackedEvents and written to the log;
 * before that, events are dropped, as there is no app token to send them under.
 */
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig sConfig = null;
    private static boolean sPaused = true;

    /**
     * Each tracked event as AdjustEvent.toString() gives it, oldest first.
     */
    public static final List<String> trackedEvents = new ArrayList<>();

    public static void onCreate(AdjustConfig config) {
        sConfig = config;
        Log.i(TAG, "started for " + config.appToken + " in " + config.environment);
    }

    public static void onResume() {
        sPaused = false;
    }

    public static void onPause() {
        sPaused = true;
    }

    public static void trackEvent(AdjustEvent event) {
        if (sConfig == null) {
            Log.e(TAG, "not started, event dropped: " + event);
            return;
        }
        trackedEvents.add(event.toString());
        Log.i(TAG, "trackEvent " + event + (sPaused ? " (queued while paused)" : ""));
    }
}
