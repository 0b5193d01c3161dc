/*
 * Consent component base whose defaults do nothing, so a platform overrides initialize,
 * showPreferences and checkPreferences as far as it supports them.
 */
package com.wa.sdk.cmp;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.common.model.WACallback;

/**
 * Base of the consent (CMP) component. What it does not override answers "not supported" or
 * does nothing.
 */
public abstract class WAICmp {

    public void initialize(Activity activity) {
    }

    public void showPreferences(FragmentActivity activity) {
    }

    /**
     * The default never reports success: it answers error -102 at once with result false, and a
     * null callback gets nothing.
     */
    public void checkPreferences(WACallback<Boolean> callback) {
        if (callback != null) {
            callback.onError(-102, "Not supported by this platform", false, null);
        }
    }
}
