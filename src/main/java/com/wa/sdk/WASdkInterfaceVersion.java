/*
 * Holds the SDK interface version string, which is appended to WAConstants.TAG.
 */
package com.wa.sdk;

/**
 * SDK interface version
 */
public class WASdkInterfaceVersion {
    public static final String BUILD = "4.10.0";

    private WASdkInterfaceVersion() {

    }
}
