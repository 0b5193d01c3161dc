/*
 * Snapshots the tracked WAEvent together with the SDK's app, device, session and player properties
 * at construction, so later property changes don't alter it. toParams turns the snapshot into
 * request fields for TrackingManager, and formatOutput prints the same fields for the debug
 * console.
 */
package com.wa.sdk.wa.track.model;

import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.wa.WASdkVersion;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One event as the SDK sends it to its server: the tracked event with the player, device and
 * session it happened in, taken when the event is made.
 */
public class Event implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String event;
    private final String eventId;
    private final float value;
    private final String platform;
    private final String appId;
    private final String sdkVersion;
    private final String fingerId;
    private final String publishChannel;
    private final String clientId;
    private final String deviceId;
    private final String sessionId;
    private final String appSessionId;
    private final String userId;
    private final String gameUserId;
    private final String serverId;
    private final int level;
    private final long sdkTime;
    /**
     * A copy of the event's values, so changes to the WAEvent after construction don't show here.
     */
    private final HashMap<String, Object> context;

    public Event(String platform, String eventId, String userId, WAEvent waEvent) {
        WASdkProperties properties = WASdkProperties.getInstance();
        this.event = waEvent.getDefaultEventName();
        this.eventId = eventId;
        this.value = waEvent.getDefaultValue();
        this.platform = platform;
        this.appId = properties.getSdkAppId();
        this.sdkVersion = WASdkVersion.SDK_VER;
        this.fingerId = properties.getSdkFingerId();
        this.publishChannel = properties.getChannel();
        this.clientId = properties.getClientId();
        this.deviceId = properties.getDeviceId();
        this.sessionId = properties.getSessionId();
        this.appSessionId = properties.getAppSessionId();
        // The user id comes from the caller, not from WASdkProperties, unlike the game user and
        // server ids.
        this.userId = userId;
        this.gameUserId = properties.getGameUserId();
        this.serverId = properties.getServerId();
        // The player's level in the properties, independent of any "level" in the event values.
        this.level = properties.getLevel();
        // Time the event was built, not when it is sent.
        this.sdkTime = System.currentTimeMillis();
        this.context = new HashMap<>(waEvent.getDefaultEventValues());
    }

    public String getEvent() {
        return event;
    }

    /**
     * Returns the live map, so a caller can change what toParams later sends.
     */
    public Map<String, Object> getContext() {
        return context;
    }

    public String getUserId() {
        return userId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * The request fields the event is sent with (the common request fields aside); the event
     * values go as one JSON object.
     */
    public LinkedHashMap<String, Object> toParams() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("event", event);
        params.put("eventId", eventId);
        params.put("value", value);
        params.put("platform", platform);
        params.put("fingerId", fingerId);
        params.put("publishChannel", publishChannel);
        params.put("deviceId", deviceId);
        params.put("sessionId", sessionId);
        params.put("appSessionId", appSessionId);
        params.put("userId", userId);
        params.put("gameUserId", gameUserId);
        params.put("serverId", serverId);
        params.put("level", level);
        params.put("sdkTime", sdkTime);
        // Read when toParams runs, not at construction, unlike the other fields.
        params.put("collectionInfo", WASdkProperties.getInstance().getCollectionInfo());
        // Sent as one JSON string, for example {"level":20}.
        params.put("context", new JSONObject(context).toString());
        return params;
    }

    /**
     * One "name：value" line per field, then one per event value, as the debug console shows it.
     */
    public String formatOutput() {
        StringBuilder builder = new StringBuilder();
        // appId, sdkVersion and clientId are not in toParams, so they are printed first here.
        builder.append("appId：").append(appId)
                .append("\nsdkVersion：").append(sdkVersion)
                .append("\nclientId：").append(clientId);
        // Reusing toParams keeps the console in the request's field order; the context entry is
        // skipped because its values follow one per line.
        for (Map.Entry<String, Object> entry : toParams().entrySet()) {
            if (!"context".equals(entry.getKey())) {
                builder.append('\n').append(entry.getKey()).append('：').append(entry.getValue());
            }
        }
        // HashMap order, so event values may print in any order.
        for (Map.Entry<String, Object> entry : context.entrySet()) {
            builder.append('\n').append(entry.getKey()).append('：').append(entry.getValue());
        }
        return builder.toString();
    }
}
