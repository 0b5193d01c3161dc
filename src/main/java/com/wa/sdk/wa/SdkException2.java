/*
 * Checked exception carrying a detail message and its underlying cause.
 */
package com.wa.sdk.wa;

public class SdkException2 extends Exception {

    public SdkException2(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
