/*
 * Immutable tracking event assembled through its Builder: the builder gathers a name, a float
 * value, named values and platforms to skip, and build copies them into unmodifiable collections.
 * track then walks every component registered under the "TRA" module, skips those whose platform
 * the event disables, and hands the event to each WAITrack the factory returns.
 */
package com.wa.sdk.track.model;

import android.content.Context;

import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.track.WAITrack;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * An event the game or the SDK tracks: a name, a value and named event values. Every tracking
 * (TRA) component gets it unless the event disables that component's platform.
 */
public class WAEvent {
    private final String defaultEventName;
    private final float defaultValue;
    private final Map<String, Object> defaultEventValues;
    private final Set<String> disabledChannels;

    /**
     * Copies the builder's map and set before wrapping them, so later builder calls, or a second
     * build from the same builder, never change this event.
     */
    private WAEvent(Builder builder) {
        defaultEventName = builder.eventName;
        defaultValue = builder.value;
        defaultEventValues = Collections.unmodifiableMap(new HashMap<>(builder.eventValues));
        disabledChannels = Collections.unmodifiableSet(new HashSet<>(builder.disabledChannels));
    }

    public String getDefaultEventName() {
        return defaultEventName;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    /**
     * The map is unmodifiable; a tracker that tries to put into it gets
     * UnsupportedOperationException.
     */
    public Map<String, Object> getDefaultEventValues() {
        return defaultEventValues;
    }

    /**
     * Exact, case-sensitive match against a platform name; for example, after disableChannel("A")
     * a component whose platform is "a" still gets the event.
     */
    public boolean isChannelDisabled(String channel) {
        return disabledChannels.contains(channel);
    }

    /**
     * Hands the event to every tracking component whose platform it does not disable.
     */
    public void track(Context context) {
        for (WAComponent component : WASdkProperties.getInstance().getComponentsByModule("TRA").values()) {
            if (isChannelDisabled(component.getPlaf())) {
                continue;
            }
            // A component for which the factory returns null is skipped; one that is not a
            // WAITrack makes the cast throw, and the components after it are not reached.
            WAITrack track = (WAITrack) WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (track != null) {
                track.trackEvent(context, this);
            }
        }
    }

    @Override
    public String toString() {
        return "WAEvent{" +
                "eventName='" + defaultEventName + '\'' +
                ", value=" + defaultValue +
                ", eventValues=" + defaultEventValues +
                ", disabledChannels=" + disabledChannels +
                '}';
    }

    public static class Builder {
        private String eventName;
        private float value;
        private final Map<String, Object> eventValues = new HashMap<>();
        private final Set<String> disabledChannels = new HashSet<>();

        public Builder setDefaultEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setDefaultValue(float value) {
            this.value = value;
            return this;
        }

        /**
         * Adds all the values to those already given.
         */
        public Builder setDefaultEventValues(Map<String, Object> eventValues) {
            // Null is ignored; a key already given is overwritten, so adding {k=1} and then {k=2}
            // leaves k=2.
            if (eventValues != null) {
                this.eventValues.putAll(eventValues);
            }
            return this;
        }

        public Builder addDefaultEventValue(String key, Object value) {
            eventValues.put(key, value);
            return this;
        }

        /**
         * The tracking component of this platform does not get the event.
         */
        public Builder disableChannel(String channel) {
            disabledChannels.add(channel);
            return this;
        }

        public WAEvent build() {
            return new WAEvent(this);
        }
    }
}
