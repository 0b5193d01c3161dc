/*
 * Three notifications: a login change, a bind change with an authenticated flag, and a real-name
 * change, each with its own result type.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Hears what the account manager changes.
 */
public interface WAAccountCallback {

    void onLoginAccountChanged(WALoginResult result);

    void onBoundAccountChanged(boolean authenticated, WABindResult result);

    void onRealNameAuthChanged(WAResult<WACertificationInfo> result);
}
