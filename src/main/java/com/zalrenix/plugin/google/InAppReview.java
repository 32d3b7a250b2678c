/*
 * Exposes static entry points that set up and start the Google Play in-app review flow. initPlugin
 * creates one shared _PluginImpl on first use, then on the UI thread configures it from a JSON
 * string and registers it as a component. launchReview does nothing until initPlugin has created
 * that instance, and otherwise hands the launch to the UI thread. A launch first asks for review
 * info and then starts the flow with it; any outcome is only logged.
 */
package com.zalrenix.plugin.google;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixComponents;
import com.ZalreNix.lib.ZalreNixPlugin;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppReview {
    /**
     * Shared by both static methods; null until the first initPlugin call, then kept for every
     * later call.
     */
    private static _PluginImpl plugin = null;

    public static void initPlugin(String paramsJsonStr) {

        if (plugin == null) {
            plugin = new _PluginImpl();
        }

        // reviewManager is assigned only when this runnable runs, not when initPlugin returns.
        ZalreNixActivity.getInstance().runOnUiThread(() -> {
            plugin.initPlugin(paramsJsonStr);
            ZalreNixComponents.getInstance().addComponent(plugin);
        });
    }

    public static void launchReview() {

        // With no prior initPlugin call there is nothing to launch, so the request is silently
        // dropped.
        if (plugin == null) {
            return;
        }

        ZalreNixActivity.getInstance().runOnUiThread(() -> {
            plugin.launch();
        });
    }

    private static class _PluginImpl implements ZalreNixPlugin {

        private ReviewManager reviewManager;
        private boolean isSandbox = false;

        _PluginImpl() {}

        @Override
        public String getCategory() {
            return "Feedback";
        }

        @Override
        public String getTypeName() {
            return "InAppReview";
        }

        @Override
        public void initPlugin(String paramsJsonStr) {

            try {
                JSONObject json = new JSONObject(paramsJsonStr);
                // A missing or non-boolean key gives false; text that is not JSON is caught below
                // and leaves the flag at its current value.
                isSandbox = json.optBoolean("Sandbox", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // True selects the Play testing fake manager; otherwise the factory builds the real
            // one.
            if (isSandbox) {
                reviewManager = new FakeReviewManager(ZalreNixActivity.getInstance());
            } else {
                reviewManager = ReviewManagerFactory.create(ZalreNixActivity.getInstance());
            }
        }

        public void launch() {

            // Two-step flow: the requested ReviewInfo is needed by launchReviewFlow, so the launch
            // runs only when the request succeeded, since getResult on a failed task throws.
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(task -> {

                if (task.isSuccessful()) {


                    ReviewInfo reviewInfo = task.getResult();

                    Task<Void> flow = reviewManager.launchReviewFlow(ZalreNixActivity.getInstance(), reviewInfo);
                    flow.addOnCompleteListener(task1 -> {
                        // Logged once the flow finishes, whatever its outcome.
                        Log.d("ccLOG", "ReviewManager::launchReviewFlow succeed.");
                    });
                } else {
                    // The request failed; it is only logged.
                    Log.d("ccLOG", "ReviewManager::requestReviewFlow failed.");
                }
            });
        }

        /**
         * The lifecycle hooks required by ZalreNixPlugin have no work to do here.
         */
        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void flushData() {

        }

        @Override
        public void onSaveInstanceState(Bundle outState) {

        }

        /**
         * Returning false reports that this plugin consumes no activity results.
         */
        @Override
        public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
