/*
 * Sends analytics events to Firebase Analytics. initPlugin gets the FirebaseAnalytics instance
 * once. logEvents turns a JSON array of typed name/value entries into a Bundle and logs it under
 * the event name. initPlugin must run before logEvents, because mFirebaseAnalytics stays null
 * until then. The lifecycle hooks do nothing.
 */
package com.ZalreNix.lib.Firebase;

import android.content.Intent;
import android.os.Bundle;

import com.ZalreNix.lib.ZalreNixActivity;
import com.ZalreNix.lib.ZalreNixPlugin;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsPlugin implements ZalreNixPlugin {

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Keeps repeated initPlugin calls from fetching the instance again.
     */
    private boolean	mSdkInitialized = false;

    @Override
    public String getCategory() {
        return "AnalyticsKit";
    }
    @Override
    public String getTypeName() {
        return "Firebase";
    }
    @Override
    public void initPlugin(String config) {
        if(mSdkInitialized)
            return;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ZalreNixActivity.getInstance());
        mSdkInitialized = true;
    }

    public void logEvents(String eventName, String paramJsonArray, double revenue) {
        Bundle bundle = null;

        // An empty string leaves bundle null, so the event is not logged at all. This differs from
        // the AppsFlyer plugin, which still sends such events.
        if ( !paramJsonArray.equals("") ) {
            JSONArray jsonArray = null;
            JSONObject jsonObj = null;

            try {
                jsonArray = new JSONArray(paramJsonArray);
                // Created only after the array parses, so malformed text also drops the event.
                bundle = new Bundle();

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObj = jsonArray.getJSONObject(i);
                    // A missing type, name or value throws and ends the loop, but the partly
                    // filled bundle is still logged.
                    String type = jsonObj.getString("type");

                    // Each value is stored under its JSON type. Unknown type codes are skipped.
                    if (type.equals("d"))
                        bundle.putDouble(jsonObj.getString("name"), jsonObj.getDouble("value"));
                    else if (type.equals("i"))
                        bundle.putInt(jsonObj.getString("name"), jsonObj.getInt("value"));
                    else if (type.equals("l"))
                        bundle.putLong(jsonObj.getString("name"), jsonObj.getLong("value"));
                    else if (type.equals("s"))
                        bundle.putString(jsonObj.getString("name"), jsonObj.getString("value"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An empty array "[]" yields an empty, non-null bundle, so the event is still logged with
        // no parameters.
        if ( bundle != null )
            mFirebaseAnalytics.logEvent(eventName, bundle);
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

    public void flushData () {

    }
}
