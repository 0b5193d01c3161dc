/*
 * Drives the consent notice and preference dialogs against a StandInServer whose consentNoticeId
 * parameter is set before each test. The tests check that the login window is held back until the
 * notice is saved, and that saved choices reach the CMP vendor component. The save helper sets
 * list items to the wanted checked states and presses the positive button. It then idles the main
 * looper, so callbacks posted by the save run before the assertions.
 */
package com.wa.sdk.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.wa.sdk.Recorder;
import com.wa.sdk.TestSdk;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.example.GameActivity;
import com.wa.sdk.standin.ConsentVendorStandIn;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.WALoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WACmpProxyTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        // Set before the game starts, so the client parameters fetched at initialize carry a
        // notice id; both tests expect the notice dialog to be the latest alert once the game is
        // up.
        server.setParameter("consentNoticeId", "notice-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void save(AlertDialog dialog, boolean... vendors) {
        ListView list = dialog.getListView();
        for (int i = 0; i < vendors.length; i++) {
            // An item is clicked only when its state differs from the wanted one, so an item
            // already checked stays checked; items past the end of the array keep whatever state
            // they had.
            if (list.isItemChecked(i) != vendors[i]) {
                shadowOf(list).performItemClick(i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNoticeShowsAndTheLoginWindowWaitsForIt() {
        GameActivity game = TestSdk.startGame();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We value your privacy", shadowOf(notice).getTitle().toString());

        Recorder<WALoginResult> login = new Recorder<>();
        WAUserProxy.loginUI(game, false, login);
        // Waits until the login types request has reached the server and then drains the main
        // looper, so the missing login dialog below is not just a timing gap.
        TestSdk.idleUntil("the login types", () -> server.requests("/v1/login/login_types.do").size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof WALoginDialog);

        // Saving the notice with both items checked releases the waiting login flow, and the login
        // dialog then shows.
        save(notice, true, true);
        assertTrue(TestSdk.shownDialog(WALoginDialog.class).isShowing());
    }

    @Test
    public void gdprAppliesAndChangesReachTheVendors() {
        GameActivity game = TestSdk.startGame();
        save(ShadowAlertDialog.getLatestAlertDialog(), true, false);
        // The factory hands out one instance per class, so this is the same vendor object the SDK
        // updated when the notice was saved with the second item unchecked.
        ConsentVendorStandIn vendor = (ConsentVendorStandIn) WAComponentFactory.createComponent("GOOGLE", "CMP_VENDOR");
        assertEquals(Boolean.TRUE, vendor.cmpEnabled);
        assertEquals(Boolean.FALSE, vendor.consent);
        assertEquals(Boolean.FALSE, vendor.analyticsConsent);

        Recorder<Boolean> gdpr = new Recorder<>();
        WACmpProxy.checkConsentPreferences(gdpr);
        assertEquals(List.of("success 200"), gdpr.answers);
        assertEquals(Boolean.TRUE, gdpr.data);

        WACmpProxy.showConsentPreferences(game);
        AlertDialog preferences = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Consent preferences", shadowOf(preferences).getTitle().toString());
        // Checking both items in the preferences dialog turns every consent flag on the same
        // vendor object to TRUE, including googleConsent, which was not set by the first save.
        save(preferences, true, true);
        assertEquals(Boolean.TRUE, vendor.consent);
        assertEquals(Boolean.TRUE, vendor.googleConsent);
        assertEquals(Boolean.TRUE, vendor.analyticsConsent);
    }
}
