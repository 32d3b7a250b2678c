package com.ZalreNix.lib;

import androidx.multidex.MultiDexApplication;

/**
 * Extends MultiDexApplication so multidex support is installed at startup. onCreate adds nothing
 * of its own.
 */
public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
