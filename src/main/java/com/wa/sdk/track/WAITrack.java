package com.wa.sdk.track;

/**
 * Base of a platform's event tracking (TRA) component.
 */
public abstract class WAITrack {

    public void setUserId(String userId) {
    }
}
