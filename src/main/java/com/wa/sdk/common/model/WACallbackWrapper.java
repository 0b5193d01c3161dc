/*
 * Forwards every WACallback call to a wrapped callback and does nothing when that callback is
 * null. Subclasses override single methods and can call super to pass the call on.
 */
package com.wa.sdk.common.model;

public abstract class WACallbackWrapper<T> implements WACallback<T> {
    private final WACallback<T> mCallback;

    public WACallbackWrapper(WACallback<T> callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCancel() {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, T data, Throwable throwable) {
        if (mCallback != null) {
            mCallback.onError(errorCode, errorMsg, data, throwable);
        }
    }

    @Override
    public void onSuccess(int code, String message, T data) {
        if (mCallback != null) {
            mCallback.onSuccess(code, message, data);
        }
    }
}
