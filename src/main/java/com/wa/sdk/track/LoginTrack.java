/*
 * Fans each login-window step out to every component registered under the "LOGINCSC" module. Each
 * public method asks trackers() for a fresh list, built from the SDK properties and the component
 * factory, and calls the matching method on each tracker in the order the properties return them.
 * The lazily created singleton holds no state of its own, so what is reached depends only on what
 * is registered when each step is reported.
 */
package com.wa.sdk.track;

import android.content.Context;

import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each step of the login window to every login tracking (LOGINCSC) component.
 */
public final class LoginTrack {
    private static LoginTrack instance;

    private LoginTrack() {
    }

    /**
     * Synchronized so that two threads calling first at once cannot create two instances; later
     * calls return the same one.
     */
    public static synchronized LoginTrack getInstance() {
        if (instance == null) {
            instance = new LoginTrack();
        }
        return instance;
    }

    /**
     * Rebuilt on every call, so a component registered later is reached by the next step; one for
     * which the factory returns null is skipped, and each created one must be a WAILoginTrack or
     * the cast throws.
     */
    private static List<WAILoginTrack> trackers() {
        List<WAILoginTrack> trackers = new ArrayList<>();
        for (WAComponent component : WASdkProperties.getInstance().getComponentsByModule("LOGINCSC").values()) {
            WAILoginTrack tracker = (WAILoginTrack) WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (tracker != null) {
                trackers.add(tracker);
            }
        }
        return trackers;
    }

    public void ghwCallLoginUI(Context context, int loginWayCount) {
        for (WAILoginTrack tracker : trackers()) {
            tracker.ghwCallLoginUI(context, loginWayCount);
        }
    }

    public void ghwInitiatedLoginWay(Context context) {
        for (WAILoginTrack tracker : trackers()) {
            tracker.ghwInitiatedLoginWay(context);
        }
    }

    public void ghwInitiatedPlatformLogin(Context context, String platformName) {
        for (WAILoginTrack tracker : trackers()) {
            tracker.ghwInitiatedPlatformLogin(context, platformName);
        }
    }

    public void ghwPostLoginWay(Context context, String loginWayCount) {
        for (WAILoginTrack tracker : trackers()) {
            tracker.ghwPostLoginWay(context, loginWayCount);
        }
    }

    public void ghwPostThirdPartyLogin(Context context, String platformName, String loginStatus) {
        for (WAILoginTrack tracker : trackers()) {
            tracker.ghwPostThirdPartyLogin(context, platformName, loginStatus);
        }
    }

    /**
     * This overload reaches the trackers' own four-argument method; it is not routed through the
     * three-argument one.
     */
    public void ghwPostThirdPartyLogin(Context context, String platformName, String loginStatus, String errorMessage) {
        for (WAILoginTrack tracker : trackers()) {
            tracker.ghwPostThirdPartyLogin(context, platformName, loginStatus, errorMessage);
        }
    }

    public void ghwPrivacyClick(Context context, int status) {
        for (WAILoginTrack tracker : trackers()) {
            tracker.ghwPrivacyClick(context, status);
        }
    }

    public void ghwShowLoginWindow(Context context, boolean showDialog, int loginWayCount) {
        for (WAILoginTrack tracker : trackers()) {
            tracker.ghwShowLoginWindow(context, showDialog, loginWayCount);
        }
    }

    public void ghwShowLoginWindowSuccess(Context context) {
        for (WAILoginTrack tracker : trackers()) {
            tracker.ghwShowLoginWindowSuccess(context);
        }
    }
}
