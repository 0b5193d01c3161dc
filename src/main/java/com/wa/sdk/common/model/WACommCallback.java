/*
 * Extending this instead of implementing WACallback means a new callback needs no empty methods,
 * but an event that nobody overrides is lost without any log.
 */
package com.wa.sdk.common.model;

/**
 * A callback that overrides only the events it cares about; the others are ignored.
 */
public abstract class WACommCallback<T> implements WACallback<T> {

    @Override
    public void onSuccess(int code, String message, T result) {
    }

    @Override
    public void onError(int code, String message, T result, Throwable throwable) {
    }

    @Override
    public void onCancel() {
    }
}
