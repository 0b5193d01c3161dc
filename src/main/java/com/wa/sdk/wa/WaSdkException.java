/*
 * Checked exception that carries a message together with its underlying cause.
 */
package com.wa.sdk.wa;

public class WaSdkException extends Exception {

    public WaSdkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
