/*
 * Extends the app process start so SDK parts and an optional app-supplied listener take part in
 * the Application lifecycle. In attachBaseContext it reads a listener class name from manifest
 * meta-data and instantiates it by reflection. It then forwards attach, create,
 * configuration-change and terminate events to that listener. In onCreate it first initializes the
 * SDK properties and calls onAppCreate on every component the factory returns for the core module,
 * and only then notifies the listener.
 */
package com.wa.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.core.WASdkProperties;

import java.util.Map;
import java.util.Set;

/**
 * Standard Application for WA SDK
 */
public class WAApplication extends Application {

    /**
     * Meta-data key whose value must be the fully qualified name of a WAIApplicationListener
     * implementation.
     */
    private static final String META_KEY_APP_LISTENER = "com.wa.sdk.APPLICATION_LISTENER";

    /**
     * Set once during attachBaseContext. It stays null when the key is missing or empty or
     * instantiation fails, and then each forwarding method skips it.
     */
    private WAIApplicationListener mAppListener = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loading here, before onCreate, makes the listener available to the attach callback just
        // below and to every later lifecycle call.
        getMetaApplicationListener();
        if (mAppListener != null) {
            mAppListener.onAppAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the component lookup on the next line, which reads from these
        // properties.
        WASdkProperties.getInstance().initialize(this);
        Map<String, WAComponent> map = WASdkProperties.getInstance().getComponentsByModule(WAConstants.MODULE_CORE);
        Set<String> set = map.keySet();
        for (String s : set) {
            // The factory may return null for a key, and such entries are skipped; the cast
            // assumes every core component implements WAICore.
            WAICore component = (WAICore) WAComponentFactory.createComponent(s, WAConstants.MODULE_CORE);
            if (component != null) {
                component.onAppCreate(this);
            }
        }
        // The listener is notified after all core components have received onAppCreate.
        if (mAppListener != null) {
            mAppListener.onAppCreate(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAppListener != null) {
            mAppListener.onAppConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mAppListener != null) {
            mAppListener.onAppTerminate(this);
        }
    }

    private void getMetaApplicationListener() {
        String listener = WAUtil.getMataDataFromManifest(this, META_KEY_APP_LISTENER);
        if (!StringUtil.isEmpty(listener)) {
            try {
                // newInstance needs an accessible no-argument constructor. The caught exceptions
                // are only printed and leave mAppListener null.
                mAppListener = (WAIApplicationListener) Class.forName(listener).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
