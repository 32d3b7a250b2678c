package com.sdk.ksdk.util;

import android.util.Log;

/**
 * Log output of the ad wrapper; it writes only while debug is on (KSDK.setDebug).
 */
public class Logger {
    private static final String TAG = "KSDK";
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, msg);
        }
    }
}
