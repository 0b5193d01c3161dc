/*
 * Shared constants: a log tag that embeds the SDK version, and a binding request path.
 */
package com.wa.sdk.wa;

public abstract class SdkConstants {
    public static String logTag = "WASDK_" + WASdkVersion.SDK_VER;

    public static String bindingPath = "/v4/binding.do";
}
