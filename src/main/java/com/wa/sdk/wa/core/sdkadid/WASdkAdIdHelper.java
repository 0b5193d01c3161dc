/*
 * Creates the ad id lazily in preferences and reads it back; the id survives app restarts, while
 * the app id beside it is rewritten on each call.
 */
package com.wa.sdk.wa.core.sdkadid;

import android.content.Context;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.core.WASdkProperties;

import java.util.UUID;

/**
 * The SDK's own advertising id of this install: made once, kept in the "wa_sdk_config"
 * preferences with the app id it belongs to, and sent with the ad clicks it makes.
 */
public final class WASdkAdIdHelper {
    private static final String KEY_AD_ID = "sp_key_sdk_ad_id";
    private static final String KEY_APP_ID = "sp_key_sdk_ad_app_id";

    private WASdkAdIdHelper() {
    }

    public static void writeSdkAppId(Context context) {
        WASharedPrefHelper prefs = WASharedPrefHelper.newInstance(context, "wa_sdk_config");
        // An existing id is kept, so repeated calls don't change it; only a missing or empty one
        // is replaced by a random UUID.
        if (prefs.getString(KEY_AD_ID, "").isEmpty()) {
            prefs.saveString(KEY_AD_ID, UUID.randomUUID().toString());
        }
        prefs.saveString(KEY_APP_ID, WASdkProperties.getInstance().getSdkAppId());
    }

    public static String readSdkAdId(Context context) {
        return WASharedPrefHelper.newInstance(context, "wa_sdk_config").getString(KEY_AD_ID, "");
    }
}
