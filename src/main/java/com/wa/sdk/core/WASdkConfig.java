/*
 * Holds a version string and the supported components, grouped by platform and then by module in
 * sorted maps. Components are added one at a time or the whole grouping is replaced.
 */
package com.wa.sdk.core;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * SDK参数配置
 */
final class WASdkConfig {

    /**
     * Outer key is the component's plaf value and inner key is its module; with TreeMap, iteration
     * runs in key order, so modules "CORE" and "CMP" under one platform list CMP first.
     */
    private SortedMap<String, SortedMap<String, WAComponent>> supportedComponents =
            new TreeMap<>();
    private String version;

    public void addComponent(WAComponent component) {
        if (component == null) {
            return;
        }
        final String platform = component.getPlaf();
        // A null component is ignored, and a second component with the same platform and module
        // replaces the first.
        if (supportedComponents.containsKey(platform)) {
            supportedComponents.get(platform).put(component.getModule(), component);
        } else {
            final SortedMap<String, WAComponent> temp = new TreeMap<>();
            temp.put(component.getModule(), component);
            supportedComponents.put(platform, temp);
        }
    }

    /**
     * Returns the live map itself, so changes made by the caller alter this config.
     */
    public SortedMap<String, SortedMap<String, WAComponent>> getSupportedComponents() {
        return supportedComponents;
    }

    public String getVersion() {
        return version;
    }

    public void setSupportedComponents(SortedMap<String, SortedMap<String, WAComponent>> supportedComponents) {
        this.supportedComponents = supportedComponents;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "SdkConfig{" +
                "version='" + version + '\'' +
                ", supportedComponents=" + supportedComponents +
                '}';
    }
}
