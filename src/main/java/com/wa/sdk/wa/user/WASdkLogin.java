package com.wa.sdk.wa.user;

import android.app.Activity;
import android.content.Context;

/**
 * The WINGA login: the session of the logged-in player.
 */
public final class WASdkLogin extends LoginManager {
    private static WASdkLogin instance;
    private Context mContext;

    private WASdkLogin() {
    }

    public static synchronized WASdkLogin getInstance() {
        if (instance == null) {
            instance = new WASdkLogin();
        }
        return instance;
    }

    public void initialize(Activity activity) {
        mContext = activity.getApplicationContext();
    }
}
