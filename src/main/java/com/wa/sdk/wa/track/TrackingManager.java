/*
 * Each tracked event gets a sequence id and the current user, is handed to the observers, and is
 * then posted to the server, with the server's answer written to the WALogcat debug log. Numbering
 * comes from SequenceNumberManager, which init sets up with the activity.
 */
package com.wa.sdk.wa.track;

import android.app.Activity;

import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.observer.WAObservable;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.track.observer.WATrackEventObserver;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.KeyLevelParser;
import com.wa.sdk.wa.SequenceNumberManager;
import com.wa.sdk.wa.common.logcat.WALogcat;
import com.wa.sdk.wa.track.model.Event;

import org.json.JSONObject;

/**
 * Sends the events the WINGA tracking component gets to the SDK's server, each with its own
 * sequence id, and tells the observers of each one.
 */
public final class TrackingManager {
    private static final String PATH = "/v1/track_event.do";
    private static TrackingManager instance;

    private final Observable mObservable = new Observable();
    /**
     * Taken from WASdkProperties when the singleton is made; setUserId replaces it for later
     * events.
     */
    private String mUserId = WASdkProperties.getInstance().getUserId();

    private TrackingManager() {
    }

    public static synchronized TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        SequenceNumberManager.getInstance().init(activity);
    }

    public WAObservable getObservable() {
        return mObservable;
    }

    /**
     * The player the events that follow are sent for.
     */
    public synchronized void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Sends the event; a level the game achieves that is one of the online parameters' key levels
     * is also sent as the SDK's own "ghw_self_lv" event of that level.
     */
    public void track(WAEvent waEvent) {
        send(waEvent);
        // With key levels 10,20, a ghw_level_achieved event with level 20 is sent first, then
        // ghw_self_lv20 with level 20.
        Object level = waEvent.getDefaultEventValues().get("level");
        if ("ghw_level_achieved".equals(waEvent.getDefaultEventName()) && level != null) {
            for (int keyLevel : KeyLevelParser.parseKeyLevels()) {
                // Levels are compared as text, so the Integer 20 and the String "20" both match
                // key level 20, while 20.0 does not.
                if (String.valueOf(keyLevel).equals(String.valueOf(level))) {
                    send(new WAEvent.Builder().setDefaultEventName("ghw_self_lv" + keyLevel)
                            .addDefaultEventValue("level", keyLevel).build());
                }
            }
        }
    }

    private void send(WAEvent waEvent) {
        final Event event;
        synchronized (this) {
            // Id and user are read together under the lock, so a setUserId in between can't mix
            // them, and ids follow the order events are built.
            event = new Event("WINGA", SequenceNumberManager.getInstance().nextEventId(), mUserId, waEvent);
        }
        // Observers hear the event on the caller's thread before the request is made, whatever the
        // server answers.
        mObservable.notifyTrack(waEvent, event);
        // Start time of the request, paired with the end time in the debug log.
        final long sendTime = System.currentTimeMillis();
        new HttpTask(PATH, HttpTask.getRequestParams(event.toParams()), new WACallback<WAResult<JSONObject>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<JSONObject> result) {
                WALogcat.logEventResult(event, sendTime, System.currentTimeMillis(), result);
            }

            @Override
            public void onError(int code, String message, WAResult<JSONObject> result, Throwable throwable) {
                // An error may come with no result, so one is made from the code and message for
                // the log.
                WALogcat.logEventResult(event, sendTime, System.currentTimeMillis(),
                        result != null ? result : new WAResult<>(code, message));
            }

            // A cancelled send is not logged.
            @Override
            public void onCancel() {
            }
        }).execute();
    }

    private static class Observable extends WAObservable {
        void notifyTrack(WAEvent waEvent, Event event) {
            synchronized (mObservers) {
                // Newest observer first; each observer is called twice, with the WAEvent and then
                // with the Event passed as an Object.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    WATrackEventObserver observer = (WATrackEventObserver) mObservers.get(i);
                    observer.onGhwEventTrack(waEvent);
                    observer.onGhwEventTrack((Object) event);
                }
            }
        }
    }
}
