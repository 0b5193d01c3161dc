/*
 * Each report becomes a WAEvent with a fixed event name and the given values, tracked on the
 * application context from WASdkProperties. Link values are kept in the default shared preferences
 * as one JSON array per short link.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.track.model.WAEvent;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reports the steps of the invite flow as tracked events, and keeps what each invite link was
 * made from.
 */
final class InviteReporter {
    private static final String LINK_PREFIX = "sp_key_invite_link_";

    private InviteReporter() {
    }

    /**
     * An invite deep link arrived with these parameters.
     */
    static void cacheParams(HashMap params) {
        track("ghw_invite_deep_link", params);
    }

    /**
     * The server took the invitee's reward request.
     */
    static void recordReward(Map<String, String> params) {
        track("ghw_invite_reward", params);
    }

    /**
     * @param shareType 1 Facebook, else the system share
     */
    static void reportShare(int shareType) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("shareType", shareType);
        track("ghw_invite_share", values);
    }

    /**
     * @return the parameters as "key=value" pairs joined by "&amp;", in key order
     */
    static String buildParams(HashMap params) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy sorts by key, so {b=2, a=1} becomes a=1&b=2. The keys must be
        // comparable with each other, and keys and values are written without encoding.
        for (Object entry : new TreeMap<Object, Object>(params).entrySet()) {
            // An ampersand goes before every pair but the first; an empty map gives an empty
            // string.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(((Map.Entry) entry).getKey()).append('=').append(((Map.Entry) entry).getValue());
        }
        return builder.toString();
    }

    /**
     * Adds a value to those kept for the link, unless kept already: first its parameters, later
     * its long form.
     */
    static synchronized void saveLink(String shortLink, String value) {
        // Synchronized, so two saves within this process do not overwrite each other's read of the
        // array.
        WASharedPrefHelper prefs = WASharedPrefHelper.newDefaultInstance();
        JSONArray values;
        try {
            values = new JSONArray(prefs.getString(LINK_PREFIX + shortLink, "[]"));
        } catch (JSONException e) {
            // A stored value that is not a JSON array is dropped and replaced on the next write.
            values = new JSONArray();
        }
        for (int i = 0; i < values.length(); i++) {
            // Values are compared as strings, so the same value saved twice is kept once.
            if (value.equals(values.optString(i))) {
                return;
            }
        }
        values.put(value);
        prefs.saveString(LINK_PREFIX + shortLink, values.toString());
    }

    private static void track(String eventName, Map values) {
        new WAEvent.Builder().setDefaultEventName(eventName).setDefaultEventValues(values).build()
                .track(WASdkProperties.getInstance().getApplicationContext());
    }
}
