package com.wa.sdk.standin;

import android.content.Context;

import com.wa.sdk.track.WAITrack;
import com.wa.sdk.track.model.WAEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the APPSFLYER attribution tracking module (APPSFLYER/TRA), which can't be had here:
 * it keeps the events it is handed, for the player it was last told of.
 */
public class AppsFlyerTrackStandIn extends WAITrack {
    public final List<WAEvent> events = new CopyOnWriteArrayList<>();
    public volatile String userId;

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void trackEvent(Context context, WAEvent event) {
        events.add(event);
    }
}
