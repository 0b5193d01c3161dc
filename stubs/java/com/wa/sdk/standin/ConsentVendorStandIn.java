package com.wa.sdk.standin;

import com.wa.sdk.cmp.WAICmpVendor;

/**
 * STAND-IN for a consent vendor module (GOOGLE/CMP_VENDOR), which can't be had here: it keeps the
 * consent it is told.
 */
public class ConsentVendorStandIn extends WAICmpVendor {
    public volatile Boolean consent;
    public volatile Boolean googleConsent;
    public volatile Boolean analyticsConsent;
    public volatile Boolean cmpEnabled;

    @Override
    public void updateConsent(boolean granted) {
        consent = granted;
    }

    @Override
    public void updateFirebaseConsent(boolean googleGranted, boolean analyticsGranted) {
        googleConsent = googleGranted;
        analyticsConsent = analyticsGranted;
    }

    @Override
    public void onDisableCmp() {
        cmpEnabled = false;
    }

    @Override
    public void onEnableCmp() {
        cmpEnabled = true;
    }
}
