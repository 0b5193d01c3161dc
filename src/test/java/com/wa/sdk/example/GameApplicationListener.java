/*
 * Records each application lifecycle callback by name in the static CALLS list, in call order, so
 * tests can check which callbacks the application forwarded. Nothing here ever clears the list, so
 * callers either clear it or compare only its last entries.
 */
package com.wa.sdk.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.wa.sdk.WAIApplicationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game's application listener, named in the manifest: it notes each callback.
 */
public class GameApplicationListener implements WAIApplicationListener {
    public static final List<String> CALLS = new ArrayList<>();

    @Override
    public void onAppAttachBaseContext(Application application, Context base) {
        CALLS.add("attachBaseContext");
    }

    @Override
    public void onAppCreate(Application application) {
        CALLS.add("create");
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        CALLS.add("configurationChanged");
    }

    @Override
    public void onAppTerminate(Application application) {
        CALLS.add("terminate");
    }
}
