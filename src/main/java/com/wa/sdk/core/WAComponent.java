/*
 * Immutable registry entry: platform, module and the name of the class to create. Any of the three
 * is null when WASdkConfigParser found that attribute missing. toString lists all three for logs.
 */
package com.wa.sdk.core;

/**
 * One entry of the component registry: the class that serves a module of a platform.
 */
public class WAComponent {
    private final String plaf;
    private final String module;
    private final String className;

    public WAComponent(String plaf, String module, String className) {
        this.plaf = plaf;
        this.module = module;
        this.className = className;
    }

    public String getPlaf() {
        return plaf;
    }

    public String getModule() {
        return module;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public String toString() {
        return "WAComponent{" +
                "plaf='" + plaf + '\'' +
                ", module='" + module + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
