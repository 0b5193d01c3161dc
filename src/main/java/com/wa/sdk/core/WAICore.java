/*
 * Base for a platform's core component: startup and shutdown hooks, parameters, privacy data and
 * review prompts. Methods with a callback default to error -102 through notSupported, except
 * exitGame, which succeeds. Getters default to an empty string or false, and plain hooks do
 * nothing.
 */
package com.wa.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;

/**
 * Base of a platform's CORE component. What a platform does not override answers "not supported"
 * or does nothing.
 */
public abstract class WAICore {

    /**
     * Null callbacks are skipped; the result and the throwable are both null.
     */
    protected static void notSupported(WACallback<?> callback) {
        if (callback != null) {
            callback.onError(-102, "Not supported by this platform", null, null);
        }
    }

    public void onAppCreate(Application application) {
    }

    public void initialize(Activity activity) {
    }

    public void destroy(Context context) {
    }

    /**
     * The platform's own exit work; with none, the exit is reported as a success (200), as
     * WACoreProxy.exitGame does when no CORE component exists.
     */
    public void exitGame(Activity activity, WACallback<WAResult> callback) {
        if (callback != null) {
            callback.onSuccess(200, "exit success", null);
        }
    }

    /**
     * The defaults for client ID, privacy update time and privacy URL are all empty strings.
     */
    public String getClientId(Context context) {
        return "";
    }

    public String getPrivacyUpdateTime(Context context) {
        return "";
    }

    public String getPrivacyUrl(Context context) {
        return "";
    }

    public void loadParameterAsync(Context context, WACallback<Void> callback) {
        notSupported(callback);
    }

    /**
     * The default returns false at once and loads nothing.
     */
    public boolean loadOnlineParameterAndWaite() {
        return false;
    }

    public void reportInstallCampaign(Context context) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void showOpenUrl(Context context, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    public void showPrivacyUI(Context context, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    /**
     * Reports -102 with a null result, although the callback is typed Boolean.
     */
    public void openReview(Activity activity, WACallback<Boolean> callback) {
        notSupported(callback);
    }
}
