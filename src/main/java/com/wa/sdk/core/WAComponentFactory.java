/*
 * Looks up the registry entry through WASdkProperties, then returns a cached instance keyed by
 * class name, or creates one with the public no-argument constructor. The cache is keyed by class
 * and not by platform and module, so two entries naming the same class share one object.
 */
package com.wa.sdk.core;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates the component that the registry names for a platform and module, once per class; every
 * later request gets the same instance. Logs go straight to android.util.Log: LogUtil asks this
 * factory for the common module in debug mode.
 */
public final class WAComponentFactory {
    private static final String TAG = "WA_INTERFACE_4.10.0";
    private static final Map<String, Object> INSTANCES = new ConcurrentHashMap<>();

    private WAComponentFactory() {
    }

    /**
     * @param plaf   platform; aliases such as GUEST are resolved by the registry
     * @param module module, such as CORE or USR
     * @return the component, or null when none is registered or its class can't be created
     */
    public static Object createComponent(String plaf, String module) {
        WAComponent component = WASdkProperties.getInstance().getComponent(plaf, module);
        if (component == null || component.getClassName() == null) {
            return null;
        }
        String className = component.getClassName();
        // Fast path that skips creation; a race between creators is settled by putIfAbsent below.
        Object instance = INSTANCES.get(className);
        if (instance != null) {
            return instance;
        }
        try {
            // Any failure, whether a missing class, no public constructor, a throwing constructor
            // or a linkage error, is logged and gives null instead of an exception.
            instance = Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Log.e(TAG, "Create component " + plaf + "/" + module + " failed: " + e);
            return null;
        }
        // Two threads may both construct an instance, but putIfAbsent keeps the first one stored
        // and both callers return it.
        Object existing = INSTANCES.putIfAbsent(className, instance);
        return existing != null ? existing : instance;
    }
}
