/*
 * Connects the Adjust attribution SDK to the plugin interface. initPlugin reads an app token and a
 * sandbox flag from a JSON config string and starts Adjust at most once, and only when the token
 * is non-empty. Pause and resume are passed straight to Adjust. logEvents turns a JSON array of
 * typed name/value entries into string partner parameters on one event, and tracePurchase sends an
 * event carrying revenue and an order id.
 */
package com.ZalreNix.lib.Adjust;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixPlugin;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsPlugin implements ZalreNixPlugin {
    /**
     * Set only after Adjust.onCreate runs, so a call to initPlugin with an empty token can be
     * retried later.
     */
    private boolean	mSdkInitialized = false;
    private String 	mAppToken 		= "";

    @Override
    public String getCategory() {
        return "Analytics";
    }

    @Override
    public String getTypeName() {
        return "Adjust";
    }

    @Override
    public void initPlugin(String config) {
        if(mSdkInitialized)
            return;

        boolean sandboxMode = false;
        JSONObject json = null;

        try {
            json = new JSONObject(config);
            // optString returns "" when the key is missing, so a config without AppToken leaves
            // the SDK unstarted.
            mAppToken = json.optString("AppToken");
            sandboxMode = json.optBoolean("SandboxMode", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // SandboxMode defaults to false, which selects the production environment.
        String environment = sandboxMode ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

        if(!mAppToken.equals("")) {
            AdjustConfig adjConfig = new AdjustConfig(ZalreNixActivity.getInstance(), mAppToken, environment);
            Adjust.onCreate(adjConfig);
            mSdkInitialized = true;
        }
    }

    @Override
    public void flushData() {
        Log.d("ccLOG","AdjustAnalytics ended.");
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {
        Adjust.onPause();
    }

    @Override
    public void onResume() {
        Adjust.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public void logEvents(String eventName, String paramJsonArray, double revenue) {
        AdjustEvent event = new AdjustEvent(eventName);
        JSONArray jsonArray;

        // A parse failure ends the loop, but the event is still tracked with whatever parameters
        // were added before it.
        try {
            jsonArray = new JSONArray (paramJsonArray);
            for(int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String name = jsonObj.optString("name", "");
                // Entries with no name are skipped rather than added under an empty key.
                if( name.equals("") )
                    continue;

                // getString throws if "type" is missing, which aborts all remaining entries
                // through the catch.
                String type = jsonObj.getString("type");
                String value;

                // Every value becomes a string: {"name":"lvl","type":"i","value":3} gives lvl="3",
                // a "d" value of 3 gives "3.0", and an unknown type gives "".
                if(type.equals("d"))
                    value = "" + jsonObj.optDouble("value", 0);
                else if(type.equals("i"))
                    value = "" + jsonObj.optInt("value", 0);
                else if(type.equals("l"))
                    value = "" + jsonObj.optLong("value", 0);
                else if(type.equals("s"))
                    value = "" + jsonObj.optString("value", "");
                else
                    value = "";

                event.addPartnerParameter( name, value );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Adjust.trackEvent(event);
    }

    public void tracePurchase(String contentType, String contentId, String currency, float revenue) {
        AdjustEvent event = new AdjustEvent(contentType);
        event.setRevenue(revenue, currency);
        // The content id is used as the order id, and contentType was used as the event token
        // above.
        event.setOrderId(contentId);
        Adjust.trackEvent(event);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
