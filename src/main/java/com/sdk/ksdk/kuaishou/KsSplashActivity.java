/*
 * An activity that shows a splash screen ad and finishes itself when the ad ends, is skipped or
 * fails. onCreate reads the position id and two flags from the intent, shows the empty placeholder
 * and requests the ad. On load, the SDK's view fills splash_ad_container, and the ad is published
 * in SplashAd.ksSplashScreenAd until a click or show error clears it. A click only sets
 * mGotoMainActivity; the activity then finishes in onResume rather than at once.
 */
package com.sdk.ksdk.kuaishou;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.sdk.ksdk.R;

public class KsSplashActivity extends Activity {

    public static final String KEY_CLOSE_SPLASH_V_PLUS = "close_splash_v_plus";
    public static final String KEY_IS_COLD_START = "cold_start";

    private static final String TAG = "splash_test";

    private ViewGroup mSplashAdContainer;
    private ViewGroup mEmptyView;

    /**
     * Set in onPause and cleared in onResume; gotoMainActivity reads it.
     */
    private boolean mIsPaused;

    private boolean mCloseSplashVPlus;
    private boolean mColdStart;

    /**
     * Set by an ad click and acted on in the next onResume.
     */
    private boolean mGotoMainActivity;
    private String codeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ks);
        mCloseSplashVPlus = getIntent().getBooleanExtra(KEY_CLOSE_SPLASH_V_PLUS, false);
        // Defaults to true, so without the extra no mini window is requested.
        mColdStart = getIntent().getBooleanExtra(KEY_IS_COLD_START, true);
        codeId = getIntent().getStringExtra("splash_rit");
        mEmptyView = findViewById(R.id.splash_ad_empty);
        mSplashAdContainer = findViewById(R.id.splash_ad_container);
        mEmptyView.setVisibility(View.VISIBLE);
        mSplashAdContainer.setVisibility(View.GONE);

        requestSplashScreenAd();
    }

    public void requestSplashScreenAd() {
        // An empty id returns without finishing, so the activity stays on the placeholder.
        if (TextUtils.isEmpty(codeId)) {
            Log.i("KSDK", "load ks SplashAd id empty");
            return;
        }

        // A non-numeric id throws NumberFormatException during onCreate.
        long posId = Long.parseLong(codeId);
        // The mini window is asked for only on a warm start that did not ask to close it; for
        // example, cold_start=false and close_splash_v_plus=false give true.
        KsScene scene = new KsScene.Builder(posId).needShowMiniWindow(!mColdStart && !mCloseSplashVPlus).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int code, String msg) {
                mSplashAdContainer.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                Log.i("KSDK", "load ks SplashAd fail, code:" + code + ", msg:" + msg);
                // A load error finishes at once; no ad view has been added yet.
                finish();
            }

            @Override
            public void onRequestResult(int adNumber) {
                Log.i("KSDK", "load ks SplashAd onRequestResult:" + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                mSplashAdContainer.setVisibility(View.VISIBLE);
                Log.i("KSDK", "load ks SplashAd onSplashScreenAdLoad");
                // The view is attached first, then the ad is published to the static holder.
                addView(splashScreenAd);
                SplashAd.ksSplashScreenAd = splashScreenAd;
            }
        });
    }

    private void addView(KsSplashScreenAd ksSplashScreenAd) {
        View view = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.i("KSDK", "load ks SplashAd onAdClicked");
                // Does not finish here; onResume finishes after the click.
                mGotoMainActivity = true;
                SplashAd.ksSplashScreenAd = null;
            }

            @Override
            public void onAdShowError(int code, String extra) {
                Log.i("KSDK", "load ks SplashAd onAdShowError " + code + " extra " + extra);
                SplashAd.ksSplashScreenAd = null;
                finish();
            }

            @Override
            public void onAdShowEnd() {
                Log.i("KSDK", "load ks SplashAd onAdShowEnd");
                finish();
            }

            @Override
            public void onAdShowStart() {
                Log.i("KSDK", "load ks SplashAd onAdShowStart");
                // The placeholder stays visible until the ad actually starts showing.
                mEmptyView.setVisibility(View.GONE);
            }

            @Override
            public void onSkippedAd() {
                Log.i("KSDK", "load ks SplashAd onSkippedAd");
                finish();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                Log.i("KSDK", "load ks SplashAd onDownloadTipsDialogShow");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                Log.i("KSDK", "load ks SplashAd onDownloadTipsDialogDismiss");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                Log.i("KSDK", "load ks SplashAd onDownloadTipsDialogCancel");
            }
        });
        // Skipping the attach when finishing avoids adding a view to an activity that is closing.
        if (!this.isFinishing()) {
            ViewGroup headerViewParent = findViewById(R.id.splash_ad_container);
            // Cleared first, so only one ad view is ever inside the container.
            headerViewParent.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            headerViewParent.addView(view);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused = false;
        // This is the only caller of gotoMainActivity. Since mIsPaused was just cleared, that call
        // always finishes the activity.
        if (mGotoMainActivity) {
            gotoMainActivity();
        }
    }

    private void gotoMainActivity() {
        if (mIsPaused) {
            mGotoMainActivity = true;
        } else {
            finish();
        }
    }
}
