/*
 * Starts the SDK from onCreate and turns the initialize outcome (success with the client id,
 * error, or cancel) into one line in RESULTS, which tests poll to know start-up has finished.
 * Activity results are forwarded to the common proxy so callbacks the SDK registered by request
 * code receive them.
 */
package com.wa.sdk.example;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.core.WACoreProxy;
import com.wa.sdk.social.WASocialProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game: it starts the SDK when it is created (with the invite link it may be opened
 * with), hands the SDK its activity results, and prints what each SDK call answers.
 */
public class GameActivity extends FragmentActivity {
    /**
     * Static and shared by every instance; a copy-on-write list lets callbacks add lines from any
     * thread while a test reads it.
     */
    public static final List<String> RESULTS = new CopyOnWriteArrayList<>();

    static void report(String line) {
        RESULTS.add(line);
        System.out.println("[example game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An invite link the game was opened with.
        WASocialProxy.entryShareInit(this, getIntent());
        WACoreProxy.initialize(this, new WACallback<Void>() {
            @Override
            public void onSuccess(int code, String message, Void result) {
                // The client id is read only on success, after initialize has finished.
                report("initialize: success " + code + " " + message + ", clientId " + WACoreProxy.getClientId(GameActivity.this));
            }

            @Override
            public void onError(int code, String message, Void result, Throwable throwable) {
                report("initialize: error " + code + " " + message);
            }

            @Override
            public void onCancel() {
                report("initialize: cancel");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the framework's own handling, so the result reaches the callback the SDK
        // registered for that request code.
        WACommonProxy.onActivityResult(this, requestCode, resultCode, data);
    }
}
