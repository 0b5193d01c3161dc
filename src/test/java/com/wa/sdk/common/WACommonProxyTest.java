/*
 * Tests the common proxy: the floating log button and the console activity it opens, permission
 * checks answered through a callback, the update link read from client parameters, and the
 * dispatch of activity results by request code. Window views are read from Robolectric's shadow
 * window manager, so the log button is found by class and text without a layout. Each test that
 * starts a StandInServer stores it in the field, and the After method stops it. The
 * activity-result test starts none, which is why that method checks for null.
 */
package com.wa.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.wa.sdk.Recorder;
import com.wa.sdk.TestSdk;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WACoreProxy;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.wa.common.logcat.ui.activity.LogcatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WACommonProxyTest {
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static List<View> windowViews(Activity activity) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        // A new list is built so the caller loops over a snapshot even if a click adds or removes
        // windows along the way.
        return new ArrayList<>(windowManager.getViews());
    }

    private static boolean hasLogButton(Activity activity) {
        for (View view : windowViews(activity)) {
            // contentEquals compares the CharSequence from getText by its characters, so the match
            // holds whatever CharSequence type the label is.
            if (view instanceof Button && "LOG".contentEquals(((Button) view).getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theConsoleShowsTheSdkAndGameLines() {
        server = StandInServer.start();
        Activity game = TestSdk.startGame();
        assertFalse(hasLogButton(game));
        // The button is absent until debug mode is on; disableLogcat and enableLogcat then remove
        // it from and restore it to this activity.
        WACoreProxy.setDebugMode(true);
        assertTrue(hasLogButton(game));
        WACommonProxy.disableLogcat(game);
        assertFalse(hasLogButton(game));
        WACommonProxy.enableLogcat(game);
        assertTrue(hasLogButton(game));

        LogUtil.d("WA_TEST", "a line of the SDK");
        WACommonProxy.log(Log.INFO, "GAME", "a line of the game");
        WACommonProxy.logEvent("FIREBASE", "level_up", System.currentTimeMillis(), "{\"level\":3}");
        // Drains the main looper so any work the log calls posted to the main thread has run
        // before the console opens.
        shadowOf(Looper.getMainLooper()).idle();

        // tapLogButton clicks every Button among the window views, which here is the log button,
        // and the console should be the next activity started.
        tapLogButton(game);
        Intent console = shadowOf(game).getNextStartedActivity();
        assertEquals(LogcatActivity.class.getName(), console.getComponent().getClassName());
        ActivityController<LogcatActivity> logcat = Robolectric.buildActivity(LogcatActivity.class, console).setup();
        ListView lines = logcat.get().findViewById(com.wa.sdk.wa.R.id.wa_sdk_lv_log);
        String text = joined(lines);
        assertTrue(text, text.contains("a line of the SDK"));
        assertTrue(text, text.contains("a line of the game"));

        // A second tap while the console is open closes it instead of starting another, so the
        // console must report that it is finishing.
        tapLogButton(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logcat.get().isFinishing());
        // Destroying the console and idling leaves it gone, so the third tap starts a new console
        // instead of closing one.
        logcat.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        tapLogButton(game);
        assertEquals(LogcatActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    private static void tapLogButton(Activity activity) {
        for (View view : windowViews(activity)) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
    }

    /**
     * Joins each adapter item's toString with a newline so contains can match a line anywhere in
     * the list; an empty adapter gives an empty string.
     */
    private static String joined(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(list.getAdapter().getItem(i)).append('\n');
        }
        return text.toString();
    }

    @Test
    public void permissionsAreAnsweredThroughTheCallback() {
        server = StandInServer.start();
        Activity game = TestSdk.startGame();
        List<String> answers = new ArrayList<>();
        // Granted beforehand, so the first check answers true at once through the callback with no
        // dialog and no request.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        WACommonProxy.checkSelfPermission(game, Manifest.permission.ACCESS_NETWORK_STATE,
                (permission, granted) -> answers.add(permission + " " + granted));
        assertEquals(List.of("android.permission.ACCESS_NETWORK_STATE true"), answers);

        // With the guide flag set, a dialog with the given message comes first, and the runtime
        // request goes out only after its positive button is pressed and the looper idles.
        WACommonProxy.checkSelfPermission(game, Manifest.permission.CAMERA, true, "Camera", "To scan codes",
                (permission, granted) -> answers.add(permission + " " + granted));
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("To scan codes", shadowOf(guide).getMessage().toString());
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        // The request code the SDK chose is read back and passed to onRequestPermissionsResult,
        // which returns true and answers the callback with false for a denied result; a code it
        // did not issue, such as 7, returns false.
        int requestCode = shadowOf(game).getLastRequestedPermission().requestCode;
        assertTrue(WACommonProxy.onRequestPermissionsResult(game, requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals("android.permission.CAMERA false", answers.get(1));
        assertFalse(WACommonProxy.onRequestPermissionsResult(game, 7, new String[0], new int[0]));

        // No new request is recorded here: the last requested permission still carries the camera
        // request and its code.
        WACommonProxy.requestNotificationPermission(game);
        assertEquals(requestCode, shadowOf(game).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theUpdateLinkComesFromTheParameters() {
        server = StandInServer.start();
        TestSdk.startGame();
        Recorder<String> link = new Recorder<>();
        WACommonProxy.getAppUpdateLink(link);
        TestSdk.idleUntil("the link", link::answered);
        assertEquals(List.of("success 200"), link.answers);
        assertEquals("http://127.0.0.1:18080/pages/download.html", link.data);
    }

    @Test
    public void anActivityResultGoesFirstToTheRegisteredCallback() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        // Two callbacks share one request code and only 30 (3 times 10) is recorded, so the later
        // registration replaces the earlier one and a result goes to one callback only.
        WACallbackManager.getInstance().registerCallbackImpl(64320, (resultCode, data) -> results.add(resultCode));
        WACallbackManager.getInstance().registerCallbackImpl(64320, (resultCode, data) -> results.add(resultCode * 10));
        WACommonProxy.onActivityResult(game, 64320, 3, null);
        assertEquals(List.of(30), results);
        // A result for a code with no registered callback reaches no callback and leaves the list
        // unchanged.
        WACommonProxy.onActivityResult(game, 64321, 3, null);
        assertEquals(List.of(30), results);
        // An ad page name that is not known yields null.
        assertNull(WACommonProxy.getActivityAdPage(game, "NOSUCH", null));
    }
}
