package com.ZalreNix.lib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands where the native engine is: records each value that ZalreNixActivity hands to it.
 */
@Implements(ZalreNixActivity.class)
public class EngineShadow extends ShadowActivity {
    public static final List<String> received = new ArrayList<>();

    @Implementation
    protected static void nativeInit(String bundleId) {
        received.add("init " + bundleId);
    }

    @Implementation
    protected static void nativeNotify(String channel, String json) {
        received.add(channel + " " + json);
    }

    @Implementation
    protected static void nativeMsgBtn(int button) {
        received.add("button " + button);
    }

    @Implementation
    protected static void nativeEditText(String text) {
        received.add("text " + text);
    }
}
