/*
 * Base of a login tracking component whose every step method does nothing, so a tracker overrides
 * only the steps it records. loginWayCount arrives as an int in ghwCallLoginUI and
 * ghwShowLoginWindow but as a String in ghwPostLoginWay, and the two ghwPostThirdPartyLogin
 * overloads are separate.
 */
package com.wa.sdk.track;

import android.content.Context;

/**
 * Base of a login tracking (LOGINCSC) component: one call for each step of the login window.
 */
public abstract class WAILoginTrack {

    public void ghwCallLoginUI(Context context, int loginWayCount) {
    }

    public void ghwInitiatedLoginWay(Context context) {
    }

    public void ghwInitiatedPlatformLogin(Context context, String platformName) {
    }

    public void ghwPostLoginWay(Context context, String loginWayCount) {
    }

    public void ghwPostThirdPartyLogin(Context context, String platformName, String loginStatus) {
    }

    public void ghwPostThirdPartyLogin(Context context, String platformName, String loginStatus, String errorMessage) {
    }

    public void ghwPostWingLogin(Context context, String loginStatus) {
    }

    public void ghwPrivacyClick(Context context, int status) {
    }

    public void ghwShowLoginWindow(Context context, boolean showDialog, int loginWayCount) {
    }

    public void ghwShowLoginWindowSuccess(Context context) {
    }
}
