/*
 * The same three notifications as WAAccountCallback, but login and bind changes carry the V2
 * results, while real-name changes keep the shared certification result.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Hears what the account manager changes, with the V2 result types.
 */
public interface WAAccountCallbackV2 {

    void onLoginAccountChanged(WALoginResultV2 result);

    void onBoundAccountChanged(boolean authenticated, WABindResultV2 result);

    void onRealNameAuthChanged(WAResult<WACertificationInfo> result);
}
