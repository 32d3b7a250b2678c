package com.ZalreNix.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The activity that hosts the native engine. Subclasses give the bundle id string and the startup
 * image before super.onCreate; onCreate reads the one, hands it to the engine and shows the other.
 * Values for the engine go through the native methods below; the lifecycle is passed on to the
 * plugins registered in ZalreNixComponents.
 */
public class ZalreNixActivity extends Activity {
    private static ZalreNixActivity sInstance = null;

    /**
     * Shows the message boxes and edit dialogs that the engine asks for, on the UI thread.
     */
    final ZalreNixHandler mHandler = new ZalreNixHandler();

    private int mBundleStringId = 0;
    private int mStartupImgId = 0;
    private int mStartupBgColor = Color.BLACK;
    private boolean mStartupFitScreen = false;
    private FrameLayout mRootView = null;

    private static native void nativeInit(String bundleId);

    private static native void nativeNotify(String channel, String json);

    private static native void nativeMsgBtn(int button);

    private static native void nativeEditText(String text);

    public static ZalreNixActivity getInstance() {
        return sInstance;
    }

    public void setBundleStringId(int stringId) {
        mBundleStringId = stringId;
    }

    /**
     * imgId is the startup image; bgColor fills the screen around it; fitScreen stretches the
     * image over the whole screen instead of keeping its shape.
     */
    public void setStartupImgId(int imgId, int bgColor, boolean fitScreen) {
        mStartupImgId = imgId;
        mStartupBgColor = bgColor;
        mStartupFitScreen = fitScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;

        mRootView = new FrameLayout(this);
        if (mStartupImgId != 0) {
            ImageView startup = new ImageView(this);
            startup.setImageResource(mStartupImgId);
            startup.setBackgroundColor(mStartupBgColor);
            startup.setScaleType(mStartupFitScreen ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
            mRootView.addView(startup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(mRootView);
        hideDecorView();

        nativeInit(mBundleStringId != 0 ? getString(mBundleStringId) : "");
    }

    public void sendNativeNotify(String channel, String json) {
        nativeNotify(channel, json);
    }

    /**
     * 0 is the message box's positive button, 1 its negative one.
     */
    public static void handleMsgBtn(int button) {
        nativeMsgBtn(button);
    }

    /**
     * The text confirmed in a ZalreNixEditDialog.
     */
    static void handleEditText(String text) {
        nativeEditText(text);
    }

    public void addSubView(int width, int height, int gravity, View view) {
        mRootView.addView(view, new FrameLayout.LayoutParams(width, height, gravity));
    }

    public void removeSubView(View view) {
        mRootView.removeView(view);
    }

    /**
     * Full screen again, for instance after a fullscreen ad has closed.
     */
    public void hideDecorView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZalreNixComponents.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZalreNixComponents.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        ZalreNixComponents.getInstance().onDestroy();
        if (sInstance == this) sInstance = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ZalreNixComponents.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZalreNixComponents.getInstance().handleActivityResult(requestCode, resultCode, data);
    }
}
