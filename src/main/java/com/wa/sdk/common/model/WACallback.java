/*
 * On error a result may still come along, and the throwable is often null.
 */
package com.wa.sdk.common.model;

/**
 * Result callback of every asynchronous SDK call: exactly one of the three methods is called.
 */
public interface WACallback<T> {

    void onSuccess(int code, String message, T result);

    void onError(int code, String message, T result, Throwable throwable);

    void onCancel();
}
