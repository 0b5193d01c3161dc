/*
 * Singleton front for WACallbackManagerImpl. getInstance creates it lazily under the class lock.
 * Both methods are synchronized on the instance, so a registration and a result delivery never run
 * at the same time. The boolean from onActivityResult comes from the impl unchanged.
 */
package com.wa.sdk.common.model;

import android.content.Intent;

/**
 * Process-wide holder of the callbacks that wait for an activity result. A later registration for
 * the same request code replaces the earlier one.
 */
public final class WACallbackManager {
    private static WACallbackManager instance;
    private final WACallbackManagerImpl mImpl = new WACallbackManagerImpl();

    private WACallbackManager() {
    }

    public static synchronized WACallbackManager getInstance() {
        if (instance == null) {
            instance = new WACallbackManager();
        }
        return instance;
    }

    public synchronized void registerCallbackImpl(int requestCode, WACallbackManagerImpl.Callback callback) {
        mImpl.registerCallback(requestCode, callback);
    }

    public synchronized boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return mImpl.onActivityResult(requestCode, resultCode, data);
    }
}
