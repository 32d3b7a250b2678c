package com.ZalreNix.lib;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered plugins; ZalreNixActivity passes its lifecycle on to each of them, in the order
 * they were added. A plugin added twice is kept once.
 */
public class ZalreNixComponents {
    private static final ZalreNixComponents sInstance = new ZalreNixComponents();

    private final List<ZalreNixPlugin> mPlugins = new ArrayList<>();

    public static ZalreNixComponents getInstance() {
        return sInstance;
    }

    public void addComponent(ZalreNixPlugin plugin) {
        if (plugin != null && !mPlugins.contains(plugin)) {
            mPlugins.add(plugin);
        }
    }

    void onResume() {
        for (ZalreNixPlugin plugin : new ArrayList<>(mPlugins)) plugin.onResume();
    }

    void onPause() {
        for (ZalreNixPlugin plugin : new ArrayList<>(mPlugins)) plugin.onPause();
    }

    void onDestroy() {
        for (ZalreNixPlugin plugin : new ArrayList<>(mPlugins)) {
            plugin.flushData();
            plugin.onDestroy();
        }
    }

    void onSaveInstanceState(Bundle outState) {
        for (ZalreNixPlugin plugin : new ArrayList<>(mPlugins)) plugin.onSaveInstanceState(outState);
    }

    /**
     * Every plugin sees the result; true when any of them took it.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean taken = false;
        for (ZalreNixPlugin plugin : new ArrayList<>(mPlugins)) {
            taken |= plugin.handleActivityResult(requestCode, resultCode, data);
        }
        return taken;
    }
}
