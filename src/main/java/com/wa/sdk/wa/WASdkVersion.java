/*
 * Holds two version strings as static fields, of which only SDK_VER can change at run time.
 */
package com.wa.sdk.wa;

/**
 * Version of the WINGA SDK. SDK_VER is sent with every request; WASdkCore sets it again when it
 * initializes.
 */
public final class WASdkVersion {
    public static final String BUILD = "4.10.0";
    public static String SDK_VER = "4.10.0_WINGA4.10.0";

    private WASdkVersion() {
    }
}
