/*
 * WAEvent.track calls trackEvent on each component it does not skip; both hooks do nothing until
 * overridden.
 */
package com.wa.sdk.track;

import android.content.Context;

import com.wa.sdk.track.model.WAEvent;

/**
 * Base of a platform's event tracking (TRA) component.
 */
public abstract class WAITrack {

    public void setUserId(String userId) {
    }

    public void trackEvent(Context context, WAEvent event) {
    }
}
