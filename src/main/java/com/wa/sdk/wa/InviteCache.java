/*
 * Stores two JSON objects per target in the default shared preferences, one under each prefix. The
 * first holds the deep-link data as a flat string map; the second holds the pending records,
 * mapping each user id to a string map. Every call reads the stored string afresh and writes the
 * whole object back. A missing or unreadable value reads as empty.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps, across restarts, the invite data of a deep-link target and the reward requests that still
 * wait to reach the server (by the user id they were made for).
 */
final class InviteCache {
    private static final String DATA_PREFIX = "sp_key_af_deep_link_data_";
    private static final String PENDING_PREFIX = "sp_key_deep_link_upload_flag_";

    private InviteCache() {
    }

    static boolean hasData(String target) {
        // Any stored key counts, even one whose value is empty.
        return !read(DATA_PREFIX + target).keySet().isEmpty();
    }

    static HashMap<String, String> getData(String target) {
        return toMap(read(DATA_PREFIX + target));
    }

    static void setData(String target, HashMap params) {
        write(DATA_PREFIX + target, new JSONObject(params));
    }

    static boolean hasPendingData(String target) {
        return !read(PENDING_PREFIX + target).keySet().isEmpty();
    }

    static HashMap<String, HashMap<String, String>> getPendingData(String target) {
        JSONObject records = read(PENDING_PREFIX + target);
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        for (Iterator<String> it = records.keys(); it.hasNext(); ) {
            String userId = it.next();
            JSONObject record = records.optJSONObject(userId);
            // A record stored as something other than an object comes back as a null map under its
            // user id.
            result.put(userId, record == null ? null : toMap(record));
        }
        return result;
    }

    /**
     * Synchronized with removeRecord, so the read, change and write-back of the same object are
     * not interleaved within this process.
     */
    static synchronized void saveRecord(String target, String userId, Map<String, String> params) {
        JSONObject records = read(PENDING_PREFIX + target);
        try {
            // An existing record for the same user id is replaced.
            records.put(userId, new JSONObject(params));
        } catch (JSONException e) {
            LogUtil.e(SdkConstants.logTag, LogUtil.getStackTrace(e));
        }
        write(PENDING_PREFIX + target, records);
    }

    static synchronized void removeRecord(String target, String userId) {
        JSONObject records = read(PENDING_PREFIX + target);
        records.remove(userId);
        write(PENDING_PREFIX + target, records);
    }

    private static JSONObject read(String key) {
        try {
            return new JSONObject(WASharedPrefHelper.newDefaultInstance().getString(key, "{}"));
        } catch (JSONException e) {
            // Unreadable JSON is treated as empty, so the next write replaces it.
            return new JSONObject();
        }
    }

    private static void write(String key, JSONObject value) {
        WASharedPrefHelper.newDefaultInstance().saveString(key, value.toString());
    }

    private static HashMap<String, String> toMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            // Values that are not strings are turned into strings by optString.
            map.put(key, object.optString(key));
        }
        return map;
    }
}
