/*
 * Process-wide network checker. getInstance creates the single instance lazily under the class
 * lock, and initialized pins an application context. When initialized was never called,
 * getCurrentNetwork falls back to the context held by the SDK properties. isNetworkConnected
 * builds on getCurrentNetwork, so both answer "nothing" until some context exists.
 */
package com.wa.sdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wa.sdk.core.WASdkProperties;

/**
 * Answers questions about the device's network. Before {@link #initialized(Context)} it uses the
 * application context the SDK properties hold, and knows nothing while there is none.
 */
public final class WANetworkManager {
    private static WANetworkManager instance;
    private Context mContext;

    private WANetworkManager() {
    }

    public static synchronized WANetworkManager getInstance() {
        if (instance == null) {
            instance = new WANetworkManager();
        }
        return instance;
    }

    public void initialized(Context context) {
        // Keeping the application context instead of the one passed in avoids holding an Activity
        // past its life.
        mContext = context.getApplicationContext();
    }

    /**
     * @return the active network, or null when there is none or it can't be told
     */
    public NetworkInfo getCurrentNetwork() {
        Context context = mContext != null ? mContext : WASdkProperties.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isNetworkConnected() {
        NetworkInfo networkInfo = getCurrentNetwork();
        // A network that exists but is not yet connected counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
