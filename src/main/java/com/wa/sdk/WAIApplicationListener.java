/*
 * Lets a module follow the application's life: each method receives the Application it concerns,
 * and onAppAttachBaseContext also receives the base context that is being attached to it.
 */
package com.wa.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Hears the life of the application; named in the manifest meta-data
 * com.wa.sdk.APPLICATION_LISTENER and created by {@link WAApplication} with its public no-argument
 * constructor.
 */
public interface WAIApplicationListener {

    void onAppAttachBaseContext(Application application, Context base);

    void onAppCreate(Application application);

    void onAppConfigurationChanged(Application application, Configuration newConfig);

    void onAppTerminate(Application application);
}
