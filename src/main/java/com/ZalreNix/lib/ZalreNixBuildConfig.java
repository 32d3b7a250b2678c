package com.ZalreNix.lib;

/**
 * Build flags of the library; debug output follows the app's build type.
 */
public class ZalreNixBuildConfig {
    public static boolean BuildWithDebug() {
        return com.alranex.herocastlewars.BuildConfig.DEBUG;
    }
}
