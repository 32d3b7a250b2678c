/*
 * Stand-in for Firebase Analytics, which no registry serves here: it sends nothing anywhere, it
 * keeps each logged event, with its parameters, in loggedEvents and writes it to the log.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance = null;

    /**
     * Each event as "name {key=value, ...}", oldest first.
     */
    public final List<String> loggedEvents = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                event.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        event.append('}');
        loggedEvents.add(event.toString());
        Log.i("FirebaseAnalytics", "logEvent " + event);
    }
}
