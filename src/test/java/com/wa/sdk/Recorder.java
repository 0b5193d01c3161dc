/*
 * Collects every answer a WACallback gets, so a test can wait on answered() and then assert on the
 * list and the last data.
 */
package com.wa.sdk;

import com.wa.sdk.common.model.WACallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A callback that notes every answer as "success 200", "error -102" or "cancel", with its data.
 */
public class Recorder<T> implements WACallback<T> {
    /**
     * Copy-on-write and volatile, so answers can arrive on another thread while the test thread
     * polls.
     */
    public final List<String> answers = new CopyOnWriteArrayList<>();
    public volatile T data;
    public volatile String message;

    @Override
    public void onSuccess(int code, String message, T result) {
        this.message = message;
        data = result;
        answers.add("success " + code);
    }

    @Override
    public void onError(int code, String message, T result, Throwable throwable) {
        this.message = message;
        data = result;
        answers.add("error " + code);
    }

    @Override
    public void onCancel() {
        // A cancel leaves data and message as they were.
        answers.add("cancel");
    }

    public boolean answered() {
        return !answers.isEmpty();
    }
}
