/*
 * Connects the AppsFlyer SDK to the plugin interface. initPlugin ignores its config and starts
 * tracking on the host activity's Application. logEvents builds a map of natively typed values
 * from a JSON array and sends it with the event name. tracePurchase sends the standard purchase
 * event with revenue, content type, content id and currency. The trace hooks and the lifecycle
 * hooks do nothing.
 */
package com.ZalreNix.lib.AppsFlyer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixPlugin;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsPlugin implements ZalreNixPlugin {

    public String getCategory () {
        return "Analytics";
    }

    public String getTypeName () {
        return "AppsFlyer";
    }

    public void initPlugin (String config) {
        AppsFlyerLib.getInstance().startTracking(ZalreNixActivity.getInstance().getApplication());
        Log.d("ccLOG", "[AppsFlyerSDK] startTracking");
    }

    public void flushData () {
        Log.d("ccLOG", "AppsFlyerSDK ended.");
    }

    public void logEvents(String eventName, String paramJsonArray, double revenue) {
        // Stays null when there are no parameters or the array text is malformed, and AppsFlyer
        // then receives a null value map.
        Map<String, Object> eventValueMap = null;

        // An empty string skips parsing, and a null argument would throw here, so callers must
        // pass "" rather than null.
        if ( !paramJsonArray.equals("") ) {
            JSONArray jsonArray = null;
            JSONObject jsonObj = null;

            try {
                jsonArray = new JSONArray(paramJsonArray);
                // The map is created only after the array parses, so malformed text leaves
                // eventValueMap null.
                eventValueMap = new HashMap<String, Object>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObj = jsonArray.getJSONObject(i);
                    // A missing type, name or value throws, and the catch ends the loop with the
                    // entries added so far kept.
                    String type = jsonObj.getString("type");

                    // Values keep their JSON types, unlike the Adjust plugin which turns them into
                    // strings. For example, [{"name":"gold","type":"l","value":500}] gives
                    // {gold=500L}. Unknown types are skipped without error.
                    if (type.equals("d"))
                        eventValueMap.put(jsonObj.getString("name"), jsonObj.getDouble("value"));
                    else if (type.equals("i"))
                        eventValueMap.put(jsonObj.getString("name"), jsonObj.getInt("value"));
                    else if (type.equals("l"))
                        eventValueMap.put(jsonObj.getString("name"), jsonObj.getLong("value"));
                    else if (type.equals("s"))
                        eventValueMap.put(jsonObj.getString("name"), jsonObj.getString("value"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sent even after a parse failure, with a partial or null map.
        AppsFlyerLib.getInstance().trackEvent(ZalreNixActivity.getInstance().getApplicationContext(), eventName, eventValueMap);
    }

    public void tracePurchase(String contentType, String contentId, String currency, float revenue) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The float revenue is boxed as a Float under the standard revenue key.
        eventValue.put(AFInAppEventParameterName.REVENUE, revenue);
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, contentType);
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, contentId);
        eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
        // Uses the predefined purchase event type, so contentType is sent as a parameter and not
        // as the event name.
        AppsFlyerLib.getInstance().trackEvent(ZalreNixActivity.getInstance().getApplicationContext(), AFInAppEventType.PURCHASE, eventValue);
        Log.d("ccLOG", "ZalreNixAnalyticsAppsFlyer.tracePurchase");
    }

    public void traceBegin (String traceName, String params) {
    }

    public void traceEnd (String traceName) {
    }

    public void logForEvent(String eventName, String param) {
    }

    public boolean handleActivityResult (int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onResume () {
    }

    public void onPause () {
    }

    public void onSaveInstanceState (Bundle outState) {
    }

    public void onDestroy () {
    }
}
