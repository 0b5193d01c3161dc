/*
 * Receives the consent choices that reach an advertising or analytics platform; every default is
 * empty, so a vendor overrides only the signals it uses.
 */
package com.wa.sdk.cmp;

/**
 * Base of a consent vendor (CMP_VENDOR): a platform that hears the player's consent choices.
 */
public abstract class WAICmpVendor {

    /**
     * @param granted whether the player consents to both advertising and analytics
     */
    public void updateConsent(boolean granted) {
    }

    /**
     * Takes advertising and analytics consent separately, where updateConsent gets one flag for
     * both.
     */
    public void updateFirebaseConsent(boolean googleGranted, boolean analyticsGranted) {
    }

    public void onDisableCmp() {
    }

    public void onEnableCmp() {
    }
}
