/*
 * Overloads resolve by static type: a WAEvent reference reaches the first form, and the same event
 * typed as Object reaches the second.
 */
package com.wa.sdk.track.observer;

import com.wa.sdk.track.model.WAEvent;

/**
 * Hears the events that are tracked: the game's as they are handed on, and each event the SDK
 * sends to its server.
 */
public abstract class WATrackEventObserver {

    public abstract void onGhwEventTrack(WAEvent event);

    public abstract void onGhwEventTrack(Object event);
}
