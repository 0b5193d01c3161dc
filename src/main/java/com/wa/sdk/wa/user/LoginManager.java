package com.wa.sdk.wa.user;

import com.wa.sdk.common.model.WACallback;

/**
 * Base of the SDK's login managers.
 */
public abstract class LoginManager {

    protected LoginManager() {
    }

    /**
     * Called with the code of a failed request: when the code says the login token is no longer
     * valid, the token is renewed and retry runs after it.
     *
     * @return true when the token is being renewed, so that the caller does not retry on its own
     */
    public boolean refreshToken(int code, WACallback callback, Runnable retry) {
        return false;
    }
}
