/*
 * Shared base of the login managers; its one behaviour turns an expired-token failure into a token
 * renewal followed by a retry. The renewal goes through AccountManager, and a failed renewal is
 * reported both to the caller's callback and, through WASdkLogin, to the game's session-invalid
 * listener.
 */
package com.wa.sdk.wa.user;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.wa.AccountManager;

/**
 * Base of the SDK's login managers.
 */
public abstract class LoginManager {
    /**
     * The server's answer to a request whose login token has expired but can be renewed.
     */
    public static final int CODE_TOKEN_EXPIRED = 4013;

    protected LoginManager() {
    }

    /**
     * Called with the code of a failed request: when the code says the login token has expired,
     * the token is renewed and retry runs after it. A token the server no longer renews ends the
     * session: the callback and the game's session listener hear of it.
     *
     * @return true when the token is being renewed, so that the caller does not retry on its own
     */
    public boolean refreshToken(int code, WACallback callback, Runnable retry) {
        // Any other code is left for the caller; returning false tells it to report the failure
        // itself.
        if (code != CODE_TOKEN_EXPIRED) {
            return false;
        }
        AccountManager.getInstance().refreshToken(new WACallback<WAResult<String>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<String> result) {
                retry.run();
            }

            @Override
            public void onError(int code, String message, WAResult<String> result, Throwable throwable) {
                if (callback != null) {
                    callback.onError(code, message, null, throwable);
                }
                // Runs even when callback is null, so the session listener hears every failed
                // renewal.
                WASdkLogin.getInstance().notifySessionInvalid(code, message);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        return true;
    }
}
