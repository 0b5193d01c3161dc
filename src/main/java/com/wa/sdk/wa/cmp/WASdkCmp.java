/*
 * Implements the consent interface by forwarding each call to the DidomiCmp singleton;
 * checkPreferences maps onto its checkRegulation method, with the caller's callback passed through
 * unchanged.
 */
package com.wa.sdk.wa.cmp;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.cmp.WAICmp;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.wa.DidomiCmp;

public class WASdkCmp extends WAICmp {
    @Override
    public void initialize(Activity activity) {
        DidomiCmp.getInstance().initialize(activity);
    }

    @Override
    public void showPreferences(FragmentActivity activity) {
        DidomiCmp.getInstance().showPreferences(activity);
    }

    @Override
    public void checkPreferences(WACallback<Boolean> callback) {
        DidomiCmp.getInstance().checkRegulation(callback);
    }
}
