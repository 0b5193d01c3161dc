package com.wa.sdk.wa.user;

import android.content.Context;

import com.wa.sdk.common.WASharedPrefHelper;

/**
 * The player's login as it is kept in the "wa_sdk_login_config" preferences.
 */
public class WALoginSession {
    private final WASharedPrefHelper mPrefs;

    public WALoginSession(Context context) {
        mPrefs = WASharedPrefHelper.newInstance(context, "wa_sdk_login_config");
    }

    public String getToken() {
        return mPrefs.getString("wa_sdk_login_wa_token", "");
    }

    /**
     * @return the platform of the current login, or "" when no one is logged in
     */
    public String getLoginPlatform() {
        return mPrefs.getString("wa_sdk_login_platform", "");
    }
}
