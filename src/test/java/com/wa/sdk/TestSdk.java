/*
 * Shared test helpers that reset the SDK, start the example game, log a guest in and drive the UI
 * on Robolectric's main looper. freshStart clears the static fields of the listed classes by
 * reflection and runs Application.onCreate again. startGame builds on it and waits for the game's
 * first result. guestLogin and shownDialog wait through idleUntil, which moves the looper clock
 * 100 ms per step for at most 600 steps, or 60 s. click and allowLoginUI step past the SDK's
 * timing guards.
 */
package com.wa.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.example.GameActivity;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WALoginResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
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
            "com.wa.sdk.core.WACoreProxy",
            "com.wa.sdk.pay.WAPayProxy",
            "com.wa.sdk.user.WAUserProxy",
            "com.wa.sdk.common.WANetworkManager",
            "com.wa.sdk.common.model.WACallbackManager",
            "com.wa.sdk.common.utils.WAActivityLifecycleUtil",
            "com.wa.sdk.wa.CrashHandler",
            "com.wa.sdk.wa.InstallReferrerManager",
            "com.wa.sdk.wa.SequenceNumberManager",
            "com.wa.sdk.wa.common.logcat.WALogcat",
            "com.wa.sdk.wa.core.CampaignReporter",
            "com.wa.sdk.wa.core.WASdkOnlineParameter",
            "com.wa.sdk.wa.track.TrackingManager",
            "com.wa.sdk.wa.user.UserLoginDispatcher",
            "com.wa.sdk.wa.user.WASdkLogin",
            "com.wa.sdk.wa.user.floating.FloatingConfig",
            "com.wa.sdk.wa.user.floating.WAFloatingWebActivity",
            "com.wa.sdk.wa.social.receiver.SysShareBroadcastReceiver",
            "com.wa.sdk.wa.AccountManager",
            "com.wa.sdk.wa.NonNativePayReporter",
            "com.wa.sdk.wa.PurchaseLogger",
            "com.wa.sdk.wa.PayDialog",
            "com.wa.sdk.wa.pay.PayManager",
            "com.wa.sdk.wa.DidomiCmp",
            "io.didomi.sdk.Didomi",
    };

    private TestSdk() {
    }

    /**
     * Drops the SDK's static state and starts the application again, as a new process would.
     */
    public static Application freshStart() {
        try {
            // Class.forName also initializes a listed class that is not loaded yet; a class that
            // cannot be found ends in an AssertionError.
            for (String name : STATEFUL) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Instance fields are left alone; only static state is reset.
                    if (!Modifier.isStatic(modifiers)) {
                        continue;
                    }
                    field.setAccessible(true);
                    // Non-final primitives go back to false or 0, and the Integer 0 widens into
                    // long, float or double fields; final primitives are constants and stay.
                    if (field.getType().isPrimitive()) {
                        if (!Modifier.isFinal(modifiers)) {
                            field.set(null, field.getType() == boolean.class ? (Object) false : (Object) 0);
                        }
                    } else if (Modifier.isFinal(modifiers)) {
                        if (field.get(null) instanceof Map) {
                            ((Map<?, ?>) field.get(null)).clear();
                        }
                    } else {
                        // Other references become null, so lazy singletons are rebuilt:
                        // FloatingConfig.instance, for one, is rebuilt by the next getInstance()
                        // with hidden true and no prefs.
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
        // Debug logging is switched off again because LogUtil is not among the reset classes.
        LogUtil.setDebugMode(false);
        Application app = RuntimeEnvironment.getApplication();
        // Runs onCreate again on the same Application object, so startup runs against the cleared
        // statics.
        app.onCreate();
        return app;
    }

    /**
     * Starts the SDK as a new process and launches the example game, which initializes it; fails
     * unless initialize succeeds.
     */
    public static GameActivity startGame() {
        freshStart();
        // RESULTS is static on GameActivity and not in STATEFUL, so it is cleared here before the
        // new game writes to it.
        GameActivity.RESULTS.clear();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idleUntil("initialize", () -> !GameActivity.RESULTS.isEmpty());
        // The first entry is taken as the initialize result; any other text fails the test, with
        // that entry as the message.
        if (!GameActivity.RESULTS.get(0).startsWith("initialize: success")) {
            fail(GameActivity.RESULTS.get(0));
        }
        return game;
    }

    /**
     * Logs the device's guest in, as a game does; fails unless the login succeeds.
     */
    public static WALoginResult guestLogin(Activity game) {
        Recorder<WALoginResult> login = new Recorder<>();
        WAUserProxy.login(game, "GUEST", login, null);
        idleUntil("the login", login::answered);
        // Exactly one success answer is required; a cancel, an error or a second answer fails the
        // test.
        if (!login.answers.equals(List.of("success 200"))) {
            fail("The guest login answered " + login.answers);
        }
        return login.data;
    }

    /**
     * Lets a new loginUI call through at once, as after the 1.5 s the SDK waits between two.
     */
    public static void allowLoginUI() {
        try {
            // Zero puts the last loginUI call far in the past, so the wait since then counts as
            // over.
            Field last = Class.forName("com.wa.sdk.user.WAUserProxy").getDeclaredField("LastTimeLoginUI");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the view as a player would: a second after the last tap, as the SDK's buttons want.
     */
    public static void click(View view) {
        // Moves the looper clock 1100 ms, more than the one second the buttons require between
        // taps, so an earlier tap cannot swallow this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // performClick returns false when the view has no click listener, and that fails the test.
        if (!view.performClick()) {
            fail("Nothing heard the tap on " + view);
        }
        // Runs the work the tap posted, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into the field of the dialog.
     */
    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * @return the dialog shown last, once it is of the class and showing
     */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        // Both checks are needed, because the latest dialog can be of the class yet already
        // dismissed.
        idleUntil(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Runs the main looper, with its clock moving 100 ms a step, until the condition holds.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // 600 steps of 100 ms bound the wait to 60 s of looper time.
        for (int i = 0; i < 600; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives work on other threads time to post its results back
                // to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }
}
