/*
 * Checks that starting the application class loads the SDK properties from manifest meta-data and
 * forwards each lifecycle callback to the listener named in the manifest. It also checks that
 * initializing a fresh properties object fails when the app id entry is absent. The first test
 * reads the singleton that the app start already filled. The second edits the package's meta-data
 * bundle in place and builds its own instance through reflection, so the shared singleton is left
 * as it was.
 */
package com.wa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.example.GameApplicationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WAApplicationTest {

    @Test
    public void appStartReadsMetaDataAndCallsTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WAApplication);
        WASdkProperties properties = WASdkProperties.getInstance();
        assertTrue(properties.isInitialized());
        assertEquals("wa_demo_app", properties.getSdkAppId());
        assertEquals("wa_demo_app_key", properties.getSdkAppKey());
        assertEquals("http://127.0.0.1:18080/sdkapi", properties.getSdkRequestBaseUrl());
        assertEquals("4.10.0_standin_WINGA4.10.0", properties.getSdkFingerId());

        // CALLS is static and may hold entries from earlier app starts in the same JVM, so only
        // the last two are compared; with six entries, subList(4, 6) gives the two from this
        // start.
        int n = GameApplicationListener.CALLS.size();
        assertEquals(Arrays.asList("attachBaseContext", "create"), GameApplicationListener.CALLS.subList(n - 2, n));
        // Cleared so the assertion below sees exactly the two calls made next, in the order they
        // were made.
        GameApplicationListener.CALLS.clear();
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        assertEquals(Arrays.asList("configurationChanged", "terminate"), GameApplicationListener.CALLS);
    }

    @Test
    public void missingAppIdFailsInitialize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.remove("com.wa.sdk.APP_ID");
        // The private constructor is opened through reflection so initialize runs on an instance
        // that has not been initialized, instead of the singleton already set up at app start.
        Constructor<WASdkProperties> constructor = WASdkProperties.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        WASdkProperties fresh = constructor.newInstance();
        try {
            fresh.initialize(app);
            fail("initialize without APP_ID must fail");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("com.wa.sdk.APP_ID"));
        }
        assertTrue(!fresh.isInitialized());
    }
}
