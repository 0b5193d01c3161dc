package com.wa.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.example.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helpers. Robolectric keeps static state from test to test, so a test that needs the SDK as
 * a new process has it calls {@link #freshStart()}.
 */
public final class TestSdk {
    /**
     * Classes whose static state (singletons, cached components, maps) a new process would not have.
     */
    private static final String[] STATEFUL = {
            "com.wa.sdk.core.WASdkProperties",
            "com.wa.sdk.core.WAComponentFactory",
            "com.wa.sdk.common.WACommonProxy",
            "com.wa.sdk.common.WANetworkManager",
            "com.wa.sdk.common.model.WACallbackManager",
            "com.wa.sdk.common.utils.WAActivityLifecycleUtil",
            "com.wa.sdk.wa.CrashHandler",
            "com.wa.sdk.wa.InstallReferrerManager",
            "com.wa.sdk.wa.InviteManager2",
            "com.wa.sdk.wa.SequenceNumberManager",
            "com.wa.sdk.wa.common.logcat.WALogcat",
            "com.wa.sdk.wa.core.CampaignReporter",
            "com.wa.sdk.wa.core.WASdkOnlineParameter",
            "com.wa.sdk.wa.track.TrackingManager",
            "com.wa.sdk.wa.user.UserLoginDispatcher",
            "com.wa.sdk.wa.user.WASdkLogin",
            "com.wa.sdk.wa.user.floating.FloatingConfig",
    };

    private TestSdk() {
    }

    /**
     * Drops the SDK's static state and starts the application again, as a new process would.
     */
    public static Application freshStart() {
        try {
            for (String name : STATEFUL) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) || field.getType().isPrimitive()) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (Modifier.isFinal(modifiers)) {
                        if (field.get(null) instanceof Map) {
                            ((Map<?, ?>) field.get(null)).clear();
                        }
                    } else {
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LogUtil.setDebugMode(false);
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }

    /**
     * Starts the SDK as a new process and launches the example game, which initializes it; fails
     * unless initialize succeeds.
     */
    public static GameActivity startGame() {
        freshStart();
        GameActivity.RESULTS.clear();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idleUntil("initialize", () -> !GameActivity.RESULTS.isEmpty());
        if (!GameActivity.RESULTS.get(0).startsWith("initialize: success")) {
            fail(GameActivity.RESULTS.get(0));
        }
        return game;
    }

    /**
     * Runs the main looper, with its clock moving 100 ms a step, until the condition holds.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }
}
