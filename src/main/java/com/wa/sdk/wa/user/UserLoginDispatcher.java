package com.wa.sdk.wa.user;

import android.app.Activity;
import android.content.Context;

/**
 * Tells the game's account listeners what changes in the player's accounts.
 */
public final class UserLoginDispatcher {
    private static UserLoginDispatcher instance;
    private Context mContext;

    private UserLoginDispatcher() {
    }

    public static synchronized UserLoginDispatcher getInstance() {
        if (instance == null) {
            instance = new UserLoginDispatcher();
        }
        return instance;
    }

    public void initialize(Activity activity) {
        mContext = activity.getApplicationContext();
    }
}
