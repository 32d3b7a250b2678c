package com.ZalreNix.lib;

import android.content.Intent;
import android.os.Bundle;

/**
 * A plugin that the engine builds, configures through initPlugin and hands to ZalreNixComponents,
 * which passes the activity's lifecycle on to it.
 */
public interface ZalreNixPlugin {
    String getCategory();

    String getTypeName();

    void initPlugin(String params);

    void flushData();

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /**
     * Returns true when the plugin has taken the result.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
