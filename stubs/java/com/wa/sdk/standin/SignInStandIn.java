package com.wa.sdk.standin;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAUser;
import com.wa.sdk.wa.AccountManager;

import java.util.UUID;

/**
 * STAND-IN for a third-party sign-in module (USR), which can't be had here. It keeps one account
 * of its platform on this device; logging in signs that account in with a new platform token and
 * logs it in to the SDK's server, which answers with the player's login.
 */
public abstract class SignInStandIn extends WAIUser {
    private final String platform;
    private final String platformUserId;
    private boolean signedIn;

    protected SignInStandIn(String platform) {
        this.platform = platform;
        this.platformUserId = platform.toLowerCase() + "-" + UUID.randomUUID();
    }

    @Override
    public void login(Activity activity, boolean isTryLogin, WACallback<WALoginResult> callback, String extra) {
        signedIn = true;
        AccountManager.getInstance().loginWA(platform, platformUserId, UUID.randomUUID().toString(), callback, extra);
    }

    @Override
    public void logout() {
        signedIn = false;
    }

    @Override
    public void getAccountInfo(Activity activity, WACallback<WAUser> callback) {
        if (callback == null) {
            return;
        }
        if (signedIn) {
            callback.onSuccess(200, "success", new WAUser(platformUserId, platform.toLowerCase() + " player", null));
        } else {
            callback.onError(4010, "Not signed in to " + platform, null, null);
        }
    }

    @Override
    public void queryLoginUserAuthenticateState(Activity activity, WACallback<Integer> callback) {
        if (callback != null) {
            callback.onSuccess(200, "success", signedIn ? 1 : 0);
        }
    }
}
