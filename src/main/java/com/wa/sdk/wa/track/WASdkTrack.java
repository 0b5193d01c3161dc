/*
 * Delegates both calls to the TrackingManager singleton; the context passed to trackEvent is not
 * used.
 */
package com.wa.sdk.wa.track;

import android.content.Context;

import com.wa.sdk.track.WAITrack;
import com.wa.sdk.track.model.WAEvent;

/**
 * The WINGA tracking component: it sends the events to the SDK's server.
 */
public class WASdkTrack extends WAITrack {

    @Override
    public void setUserId(String userId) {
        // Affects only events tracked after this call.
        TrackingManager.getInstance().setUserId(userId);
    }

    @Override
    public void trackEvent(Context context, WAEvent event) {
        TrackingManager.getInstance().track(event);
    }
}
