/*
 * Drives the login flows end to end under Robolectric against a StandInServer started fresh for
 * each test. The flows are mobile code, email sign-up and password reset, guest tile and automatic
 * guest, cached token, platform login, account switching and creation, and cancel. Most flows open
 * WALoginDialog with loginUI or go straight to WAAccountLoginDialog through login("WINGA"). The
 * tests type into fields, read the verification codes the server issued and wait for the Recorder
 * to answer. A loginUI call soon after another is answered with "cancel", and each repeated
 * loginUI here is preceded by TestSdk.allowLoginUI.
 */
package com.wa.sdk.user;

import static com.wa.sdk.TestSdk.click;
import static com.wa.sdk.TestSdk.shownDialog;
import static com.wa.sdk.TestSdk.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wa.sdk.Recorder;
import com.wa.sdk.TestSdk;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAPlatformAccountInfo;
import com.wa.sdk.wa.ForgotPasswordDialog;
import com.wa.sdk.wa.R;
import com.wa.sdk.wa.WAAccountLoginDialog;
import com.wa.sdk.wa.WALoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WALoginTest {
    private StandInServer server;
    private Activity game;

    @Before
    public void start() {
        server = StandInServer.start();
        game = TestSdk.startGame();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the login window, agrees to the policy and opens the account dialog.
     */
    private WAAccountLoginDialog openAccountDialog(Recorder<WALoginResult> login) {
        WAUserProxy.loginUI(game, true, login);
        WALoginDialog window = shownDialog(WALoginDialog.class);
        // The policy is agreed before the more-entrance button is clicked, which opens the account
        // dialog.
        click(window.findViewById(R.id.wa_sdk_tv_privacy_agree));
        click(window.findViewById(R.id.wa_btn_more_entrance));
        return shownDialog(WAAccountLoginDialog.class);
    }

    /**
     * Fails unless the only answer is "success 200", so a refusal or a second answer breaks the
     * test, not just a missing one.
     */
    private WALoginResult awaitLogin(Recorder<WALoginResult> login) {
        TestSdk.idleUntil("the login", login::answered);
        assertEquals(List.of("success 200"), login.answers);
        return login.data;
    }

    @Test
    public void aPlayerLogsInWithMobileAndSmsCode() {
        Recorder<WALoginResult> login = new Recorder<>();
        WAAccountLoginDialog account = openAccountDialog(login);
        // The typed "5550100" becomes "15550100" when the code is sent, which is the key
        // codeSentTo is queried with.
        type(account, R.id.wa_edt_login_mobile, "5550100");
        click(account.findViewById(R.id.wa_btn_send_code_mobile_login));
        TestSdk.idleUntil("the code", () -> server.accounts.codeSentTo("15550100") != null);

        // Picks a code that cannot match. If the server sent "999999" the test types "111111",
        // otherwise "999999".
        type(account, R.id.wa_edt_code_mobile_login, "999999".equals(server.accounts.codeSentTo("15550100")) ? "111111" : "999999");
        click(account.findViewById(R.id.wa_btn_login_mobile));
        TestSdk.idleUntil("the refusal", () -> "Incorrect verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the dialog open and the login unanswered, so the recorder still
        // expects exactly one success later.
        assertTrue(account.isShowing());
        assertFalse(login.answered());

        type(account, R.id.wa_edt_code_mobile_login, server.accounts.codeSentTo("15550100"));
        click(account.findViewById(R.id.wa_btn_login_mobile));
        WALoginResult result = awaitLogin(login);
        assertEquals("WINGA", result.getPlatform());
        // A successful login also becomes the SDK's current user and login state.
        assertEquals(result.getUserId(), WASdkProperties.getInstance().getUserId());
        assertTrue(WASdkProperties.getInstance().isLogin());
        assertFalse(account.isShowing());
    }

    @Test
    public void emailRegisterLoginAndForgottenPassword() {
        Recorder<WALoginResult> register = new Recorder<>();
        // Logging in with "WINGA" opens the account dialog directly, skipping the login window and
        // its policy step.
        WAUserProxy.login(game, "WINGA", register, null);
        WAAccountLoginDialog account = shownDialog(WAAccountLoginDialog.class);
        click(account.findViewById(R.id.wa_sdk_tab_login_email));
        click(account.findViewById(R.id.wa_tv_register_email));
        type(account, R.id.wa_edt_signup_email, "hero@game.example");
        click(account.findViewById(R.id.wa_btn_send_code_email_signup));
        TestSdk.idleUntil("the code", () -> server.accounts.codeSentTo("hero@game.example") != null);
        type(account, R.id.wa_edt_code_email_signup, server.accounts.codeSentTo("hero@game.example"));
        type(account, R.id.wa_edt_password_1, "secret12");
        type(account, R.id.wa_edt_password_2, "secret12");
        click(account.findViewById(R.id.wa_btn_email_signup));
        String userId = awaitLogin(register).getUserId();

        // Logs out so the second login starts from no session while the email account still exists
        // on the server.
        WAUserProxy.logout();
        Recorder<WALoginResult> forgot = new Recorder<>();
        WAUserProxy.login(game, "WINGA", forgot, null);
        account = shownDialog(WAAccountLoginDialog.class);
        click(account.findViewById(R.id.wa_sdk_tab_login_email));
        click(account.findViewById(R.id.wa_tv_forgot_password));
        ForgotPasswordDialog reset = shownDialog(ForgotPasswordDialog.class);
        type(reset, R.id.wa_edt_email, "hero@game.example");
        click(reset.findViewById(R.id.wa_btn_send_email_code));
        TestSdk.idleUntil("the code", () -> server.accounts.codeSentTo("hero@game.example") != null);
        type(reset, R.id.wa_edt_email_code, server.accounts.codeSentTo("hero@game.example"));
        click(reset.findViewById(R.id.wa_btn_find_password));
        // The reset dialog shows its verify page only after the server accepts the code, and that
        // page echoes the email.
        TestSdk.idleUntil("the code check", () -> reset.findViewById(R.id.wa_layout_page_verify_code).getVisibility() == View.VISIBLE);
        assertEquals("hero@game.example", ((TextView) reset.findViewById(R.id.wa_tv_verify_account)).getText().toString());
        click(reset.findViewById(R.id.wa_btn_verify_next));
        type(reset, R.id.wa_edt_new_password, "better34");
        type(reset, R.id.wa_edt_new_password_confirm, "better34");
        click(reset.findViewById(R.id.wa_btn_reset_password));
        TestSdk.idleUntil("the reset", () -> !reset.isShowing());

        // The account dialog stays open under the closed reset dialog, so the same fields are
        // reused. The old password must now be refused and the new one accepted for the same user
        // id.
        type(account, R.id.wa_edt_login_email, "hero@game.example");
        type(account, R.id.wa_edt_login_password, "secret12");
        click(account.findViewById(R.id.wa_btn_login_email));
        TestSdk.idleUntil("the refusal", () -> "Incorrect account or password".equals(ShadowToast.getTextOfLatestToast()));
        type(account, R.id.wa_edt_login_password, "better34");
        click(account.findViewById(R.id.wa_btn_login_email));
        assertEquals(userId, awaitLogin(forgot).getUserId());
    }

    @Test
    public void guestLoginFromTheTileAndByItself() throws Exception {
        Recorder<WALoginResult> tile = new Recorder<>();
        WAUserProxy.loginUI(game, false, tile);
        WALoginDialog window = shownDialog(WALoginDialog.class);
        click(window.findViewById(R.id.wa_sdk_tv_privacy_agree));
        RecyclerView tiles = window.findViewById(R.id.wa_recv_third_login);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls the loop below would find no tiles.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 800, 800);
        View guest = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView name = tiles.getChildAt(i).findViewById(R.id.wa_sdk_tv_name);
            // The guest tile is found by its shown name.
            if ("GUEST".contentEquals(name.getText())) {
                guest = tiles.getChildAt(i);
            }
        }
        click(guest);
        WALoginResult guestLogin = awaitLogin(tile);
        assertEquals("GUEST", guestLogin.getPlatform());

        WAUserProxy.logout();
        // The parameter change takes effect only after initialize runs again and answers.
        server.setParameter("autoGuestLogin", 0);
        Recorder<Void> init = new Recorder<>();
        com.wa.sdk.core.WACoreProxy.initialize(game, init);
        TestSdk.idleUntil("initialize", init::answered);
        TestSdk.allowLoginUI();
        Recorder<WALoginResult> auto = new Recorder<>();
        WAUserProxy.loginUI(game, true, auto);
        // With the guest session left from the tile, loginUI logs back in as the same guest
        // without any click.
        assertEquals(guestLogin.getUserId(), awaitLogin(auto).getUserId());
    }

    @Test
    public void theCachedTokenLogsInAndARefusedOneIsForgotten() {
        Recorder<WALoginResult> first = new Recorder<>();
        WAAccountLoginDialog account = openAccountDialog(first);
        type(account, R.id.wa_edt_login_mobile, "5550142");
        click(account.findViewById(R.id.wa_btn_send_code_mobile_login));
        TestSdk.idleUntil("the code", () -> server.accounts.codeSentTo("15550142") != null);
        type(account, R.id.wa_edt_code_mobile_login, server.accounts.codeSentTo("15550142"));
        click(account.findViewById(R.id.wa_btn_login_mobile));
        String userId = awaitLogin(first).getUserId();

        TestSdk.allowLoginUI();
        Recorder<WALoginResult> cached = new Recorder<>();
        WAUserProxy.loginUI(game, true, cached);
        // A cached token logs in without leaving a dialog showing.
        assertEquals(userId, awaitLogin(cached).getUserId());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // After the revoke the cached token is refused. The login window then opens with no answer
        // yet and the SDK not logged in, so the cached login is dropped instead of reported.
        server.accounts.revokeTokens(userId);
        TestSdk.allowLoginUI();
        Recorder<WALoginResult> refused = new Recorder<>();
        WAUserProxy.loginUI(game, true, refused);
        WALoginDialog window = shownDialog(WALoginDialog.class);
        assertEquals(List.of(), refused.answers);
        assertFalse(WASdkProperties.getInstance().isLogin());
        click(window.findViewById(R.id.wa_btn_more_entrance));
        WAAccountLoginDialog again = shownDialog(WAAccountLoginDialog.class);
        type(again, R.id.wa_edt_login_mobile, "5550142");
        click(again.findViewById(R.id.wa_btn_send_code_mobile_login));
        // A code for this number already exists from the first login, so the test waits for the
        // second send request instead of on codeSentTo.
        TestSdk.idleUntil("the second code", () -> server.requests("/v1/login/send_mobile_code.do").size() == 2);
        type(again, R.id.wa_edt_code_mobile_login, server.accounts.codeSentTo("15550142"));
        click(again.findViewById(R.id.wa_btn_login_mobile));
        assertEquals(userId, awaitLogin(refused).getUserId());
    }

    @Test
    public void loginLogoutSwitchNewAccountAndAccountInfo() {
        Recorder<WALoginResult> guest = new Recorder<>();
        // The extra info holds a newline, backslashes and quotes. The request must carry it
        // unchanged.
        WAUserProxy.login(game, "GUEST", guest, "line 1\nC:\\games \"main\"");
        String guestId = awaitLogin(guest).getUserId();
        List<Map<String, String>> logins = server.requests("/v1/login/login.do");
        assertEquals("line 1\nC:\\games \"main\"", logins.get(logins.size() - 1).get("extInfo"));
        WAPlatformAccountInfo info = WAUserProxy.getPlatformAccountInfo();
        assertEquals("GUEST", info.getPlatform());
        assertEquals("player" + guestId, info.getNickname());

        WAUserProxy.logout();
        assertFalse(WASdkProperties.getInstance().isLogin());
        // After logout there is no platform account info at all, not an empty one.
        assertEquals(null, WAUserProxy.getPlatformAccountInfo());

        Recorder<WALoginResult> facebook = new Recorder<>();
        WAUserProxy.login(game, "FACEBOOK", facebook, null);
        assertEquals("FACEBOOK", awaitLogin(facebook).getPlatform());

        Recorder<WALoginResult> switched = new Recorder<>();
        // Switching back to GUEST returns the same guest user id as before the FACEBOOK login.
        WAUserProxy.switchAccount(game, "GUEST", switched);
        assertEquals(guestId, awaitLogin(switched).getUserId());

        Recorder<WALoginResult> created = new Recorder<>();
        // Creating a new account gives a different user id, which becomes the SDK's current user.
        WAUserProxy.createNewAccount(created);
        String newId = awaitLogin(created).getUserId();
        assertNotEquals(guestId, newId);
        assertEquals(newId, WASdkProperties.getInstance().getUserId());
    }

    @Test
    public void closingTheWindowCancelsAndASecondCallSoonIsRefused() {
        Recorder<WALoginResult> closed = new Recorder<>();
        WAUserProxy.loginUI(game, false, closed);
        Recorder<WALoginResult> tooSoon = new Recorder<>();
        // Made right after the first call, the second call answers "cancel" at once while the
        // first window stays open.
        WAUserProxy.loginUI(game, false, tooSoon);
        assertEquals(List.of("cancel"), tooSoon.answers);

        WALoginDialog window = shownDialog(WALoginDialog.class);
        // Closing the window answers the first call with "cancel" and dismisses it.
        click(window.findViewById(R.id.wa_sdk_ibtn_close));
        assertEquals(List.of("cancel"), closed.answers);
        assertFalse(window.isShowing());
    }
}
