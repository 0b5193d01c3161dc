/*
 * Drives the account features end to end under Robolectric against a StandInServer started fresh
 * for each test. The features covered are binding and unbinding, the customer center, the
 * user-center notice, account deletion, account info, role data and session refusal. Each test
 * logs in a guest or a platform user through TestSdk, then calls WAUserProxy and collects each
 * callback in a Recorder. It waits on TestSdk.idleUntil when the answer arrives asynchronously.
 * Where an answer is asserted without waiting, the call answered synchronously. Server state such
 * as sent codes, bound accounts and tokens is read back through server.accounts to check what
 * reached it.
 */
package com.wa.sdk.user;

import static com.wa.sdk.TestSdk.click;
import static com.wa.sdk.TestSdk.shownDialog;
import static com.wa.sdk.TestSdk.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wa.sdk.Recorder;
import com.wa.sdk.TestSdk;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WACoreProxy;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.user.model.WAAccount;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;
import com.wa.sdk.wa.CustomerCenterDialog;
import com.wa.sdk.wa.R;
import com.wa.sdk.wa.UserNoticeDialog;
import com.wa.sdk.wa.WaBindDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WAAccountTest {
    /**
     * Started before each test and stopped after it, so codes, accounts and tokens never carry
     * over between tests.
     */
    private StandInServer server;
    private Activity game;

    /**
     * Adds no members: Recorder's own methods must already satisfy WABindCallback, so
     * bindingAccount can take it where a bind callback is required.
     */
    private static class BindRecorder extends Recorder<WABindResult> implements WABindCallback {
    }

    @Before
    public void start() {
        server = StandInServer.start();
        game = TestSdk.startGame();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String guestLogin() {
        return TestSdk.guestLogin(game).getUserId();
    }

    /**
     * Returns the same recorder so a wait can be chained straight into an assertion, as in
     * await(email).data.getEmail().
     */
    private <T> Recorder<T> await(Recorder<T> recorder) {
        TestSdk.idleUntil("the answer", recorder::answered);
        return recorder;
    }

    /**
     * Queries the bound accounts, waits for the answer and flattens each one to
     * "platform:platformUserId", for example "WINGA:15550177". The list keeps the order the query
     * returned.
     */
    private List<String> boundAccounts() {
        Recorder<WAAccountResult> bound = new Recorder<>();
        WAUserProxy.queryBoundAccount(bound);
        await(bound);
        List<String> names = new ArrayList<>();
        for (WAAccount account : bound.data.getAccounts()) {
            names.add(account.getPlatform() + ":" + account.getPlatformUserId());
        }
        return names;
    }

    /**
     * Waits on the server's record of a code for the target rather than on the dialog, so the next
     * step can read that code back and type it.
     */
    private void sendCode(WaBindDialog dialog, int button, String to) {
        click(dialog.findViewById(button));
        TestSdk.idleUntil("the code", () -> server.accounts.codeSentTo(to) != null);
    }

    @Test
    public void theBindDialogBindsAMobileAndAnEmailThatUnbindRemoves() {
        guestLogin();
        assertEquals(List.of(), boundAccounts());
        List<String> changes = new ArrayList<>();
        // The callback only records bind changes, as "bound mobile+email" for a bind and "bound
        // platformUserId" for an unbind. The login and real-name callbacks are left empty.
        WAUserProxy.openAccountManager(game, new WAAccountCallback() {
            @Override
            public void onLoginAccountChanged(WALoginResult result) {
            }

            @Override
            public void onBoundAccountChanged(boolean bound, WABindResult result) {
                changes.add(bound + " " + (bound ? result.getMobile() + result.getEmail() : result.getPlatformUserId()));
            }

            @Override
            public void onRealNameAuthChanged(WAResult<WACertificationInfo> result) {
            }
        });

        BindRecorder mobile = new BindRecorder();
        WAUserProxy.bindingAccount(game, "WINGA", null, mobile);
        WaBindDialog dialog = shownDialog(WaBindDialog.class);
        // The digits are typed without a prefix but the code is sent to "15550177", so the dialog
        // adds a leading 1 before sending.
        type(dialog, R.id.wa_edt_mobile, "5550177");
        sendCode(dialog, R.id.wa_btn_send_sms_code, "15550177");
        // Types the code the server actually issued, read back from server.accounts.
        type(dialog, R.id.wa_edt_sms_code, server.accounts.codeSentTo("15550177"));
        click(dialog.findViewById(R.id.wa_btn_bind_mobile));
        await(mobile);
        assertEquals(List.of("success 200"), mobile.answers);
        assertEquals("15550177", mobile.data.getMobile());
        assertFalse(dialog.isShowing());
        // Waits for the bound flag to become true before starting the second bind, so the email
        // bind starts from a state that already has the mobile.
        TestSdk.idleUntil("the bind flags", WAUserProxy::isBoundPlatformAccount);

        BindRecorder email = new BindRecorder();
        WAUserProxy.bindingAccount(game, "WINGA", null, email);
        dialog = shownDialog(WaBindDialog.class);
        // Switching to the email tab hides the mobile page, which the next assertion checks before
        // the email fields are used.
        click(dialog.findViewById(R.id.wa_sdk_tab_bind_email));
        assertEquals(View.GONE, dialog.findViewById(R.id.wa_layout_page_mobile).getVisibility());
        type(dialog, R.id.wa_edt_bind_email, "bound@game.example");
        sendCode(dialog, R.id.wa_btn_send_bind_email_code, "bound@game.example");
        type(dialog, R.id.wa_edt_bind_email_code, server.accounts.codeSentTo("bound@game.example"));
        type(dialog, R.id.wa_edt_bind_email_password, "secret12");
        click(dialog.findViewById(R.id.wa_btn_bind_email));
        assertEquals("bound@game.example", await(email).data.getEmail());
        // The email bound second is listed first, ahead of the mobile.
        assertEquals(List.of("WINGA:bound@game.example", "WINGA:15550177"), boundAccounts());

        Recorder<WAResult> unbind = new Recorder<>();
        WAUserProxy.unBindAccount("WINGA", "15550177", unbind);
        assertEquals(List.of("success 200"), await(unbind).answers);
        assertEquals(List.of("WINGA:bound@game.example"), boundAccounts());
        assertEquals(List.of("true 15550177null", "true nullbound@game.example", "false 15550177"), changes);
        Recorder<WAResult> again = new Recorder<>();
        // Unbinding the same mobile a second time reaches the server and comes back as an error
        // instead of a success.
        WAUserProxy.unBindAccount("WINGA", "15550177", again);
        assertEquals(List.of("error 4041"), await(again).answers);

        BindRecorder closed = new BindRecorder();
        WAUserProxy.bindingAccount(game, "WINGA", null, closed);
        // Closing the dialog answers "cancel" at once; no await is needed.
        click(shownDialog(WaBindDialog.class).findViewById(R.id.wa_sdk_ibtn_close));
        assertEquals(List.of("cancel"), closed.answers);
    }

    /**
     * The first entry button's parent is the container of all entry slots, so the slots can be
     * reached by index: 1 Help, 2 User center, 3 Delete account, 4 Data consent.
     */
    private ViewGroup openCustomerCenter() {
        WAUserProxy.showCustomerCenter(game, null, null);
        return (ViewGroup) shownDialog(CustomerCenterDialog.class).findViewById(R.id.wa_sdk_btn_1).getParent();
    }

    /**
     * A slot's second child is its label text view.
     */
    private static String label(View slot) {
        return ((TextView) ((ViewGroup) slot).getChildAt(1)).getText().toString();
    }

    @Test
    public void theCustomerCenterShowsTheEnabledEntriesAndEachOpensItsPage() throws Exception {
        // The parameter is set before a second startGame so the restarted game reads it. That
        // start raises an alert dialog, which is accepted before logging in.
        server.setParameter("consentNoticeId", "notice-1");
        game = TestSdk.startGame();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        guestLogin();
        ViewGroup slots = openCustomerCenter();
        List<String> labels = new ArrayList<>();
        // Only visible slots are counted, so disabled entries drop out of the expected label list.
        for (int i = 0; i < slots.getChildCount(); i++) {
            if (slots.getChildAt(i).getVisibility() == View.VISIBLE) {
                labels.add(label(slots.getChildAt(i)));
            }
        }
        assertEquals(List.of("Account", "Help", "User center", "Delete account", "Data consent"), labels);
        // Help's slot holds a third child tagged "RedDot".
        assertEquals("RedDot", ((ViewGroup) slots.getChildAt(1)).getChildAt(2).getTag());

        click(slots.getChildAt(1));
        assertEquals("Customer service", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // After Help is opened, a reopened customer center shows only two children in the Help
        // slot, so the red dot is gone.
        assertEquals(2, ((ViewGroup) openCustomerCenter().getChildAt(1)).getChildCount());

        click(openCustomerCenter().getChildAt(2));
        UserNoticeDialog notice = shownDialog(UserNoticeDialog.class);
        // The notice content becomes visible only once its data has loaded, so the test idles on
        // that before dismissing.
        TestSdk.idleUntil("the notice", () -> notice.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        notice.dismiss();

        click(openCustomerCenter().getChildAt(3));
        // The delete entry shows a confirmation alert with the delete-account confirm string. It
        // is dismissed without confirming, so no deletion is requested.
        assertEquals(game.getString(R.string.wa_sdk_delete_account_confirm),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        click(openCustomerCenter().getChildAt(4));
        assertEquals("Consent preferences", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theUserCenterNoticeGivesTheCharacterIdAndLink() throws Exception {
        // Asked before any login, the notice answers "error -202" synchronously.
        Recorder<WAShortUrlResult> notLoggedIn = new Recorder<>();
        WAUserProxy.getUserCenterNotice(game, notLoggedIn);
        assertEquals(List.of("error -202"), notLoggedIn.answers);

        String userId = guestLogin();
        // The server id and game user id set here feed the character id checked below.
        WASdkProperties.getInstance().setServerId("s1");
        WASdkProperties.getInstance().setGameUserId("role-7");
        Recorder<WAShortUrlResult> data = new Recorder<>();
        WAUserProxy.getUserCenterNotice(game, data);
        assertEquals(List.of("success 200"), await(data).answers);
        String characterId = data.data.getCharacterId();
        // The character id is the first 8 hex characters, upper-cased, of md5 of
        // "userId:serverId:gameUserId". For this test that is md5(userId + ":s1:role-7").
        assertEquals(StandInServer.md5(userId + ":s1:role-7").substring(0, 8).toUpperCase(), characterId);
        assertEquals(userId, data.data.getUid());
        assertTrue(data.data.getShortUrl().contains("user=" + userId + "&type=1"));

        Recorder<WAShortUrlResult> shown = new Recorder<>();
        WAUserProxy.showUserCenterNoticeUI(game, shown);
        UserNoticeDialog notice = shownDialog(UserNoticeDialog.class);
        TestSdk.idleUntil("the notice", () -> notice.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals(characterId, ((TextView) notice.findViewById(R.id.tv_character_id)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.tv_content)).getText().toString().contains(characterId));
        // The copy button puts the uid, not the character id, on the clipboard and shows a
        // "Copied" toast.
        click(notice.findViewById(R.id.btn_copy_uid));
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(userId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        click(notice.findViewById(R.id.ibtn_close));
        assertEquals(List.of("cancel"), shown.answers);

        // Revoking the tokens makes the next notice load fail. The loading dialog closes and the
        // recorder gets "error 4014".
        server.accounts.revokeTokens(userId);
        Recorder<WAShortUrlResult> refused = new Recorder<>();
        WAUserProxy.showUserCenterNoticeUI(game, refused);
        UserNoticeDialog loading = shownDialog(UserNoticeDialog.class);
        TestSdk.idleUntil("the refusal", refused::answered);
        assertFalse(loading.isShowing());
        assertEquals(List.of("error 4014"), refused.answers);

        assertTrue(WAUserProxy.isOpenUserCenter());
        // The user-center switch is read at initialize, so the parameter change takes effect only
        // after initialize runs again and finishes.
        server.setParameter("userCenterStatusV2", 0);
        Recorder<Void> init = new Recorder<>();
        WACoreProxy.initialize(game, init);
        await(init);
        assertFalse(WAUserProxy.isOpenUserCenter());
        Recorder<WAShortUrlResult> closed = new Recorder<>();
        WAUserProxy.showUserCenterNoticeUI(game, closed);
        // With the user center off, showUserCenterNoticeUI answers synchronously with "error
        // 4059".
        assertEquals(List.of("error 4059"), closed.answers);
    }

    @Test
    public void anAccountIsPutUpForDeletionAndTheDeletionCancelled() {
        String userId = guestLogin();
        assertTrue(WAUserProxy.isOpenDeleteAccount());

        Recorder<WAResult> declined = new Recorder<>();
        WAUserProxy.requestDeleteAccountUI(game, declined);
        // Declining the confirmation answers "cancel" and sends nothing to delete_request.do.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(List.of("cancel"), declined.answers);
        assertTrue(server.requests("/v1/account/delete_request.do").isEmpty());

        Recorder<WAResult> confirmed = new Recorder<>();
        WAUserProxy.requestDeleteAccountUI(game, confirmed);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(List.of("success 200"), await(confirmed).answers);
        WADeleteResult dates = (WADeleteResult) confirmed.data;
        // The apply date is today and the delete date is today plus 15 days, both as ISO strings;
        // for example, applying on 2020-01-01 gives 2020-01-16.
        assertEquals(LocalDate.now().toString(), dates.getApplyDate());
        assertEquals(LocalDate.now().plusDays(15).toString(), dates.getDeleteDate());

        Recorder<WAResult> cancelled = new Recorder<>();
        WAUserProxy.cancelRequestDeleteAccount(userId, cancelled);
        assertEquals(List.of("success 200"), await(cancelled).answers);
        Recorder<WAResult> nothingLeft = new Recorder<>();
        // A second cancel finds no deletion request left and answers "error 4061".
        WAUserProxy.cancelRequestDeleteAccount(userId, nothingLeft);
        assertEquals(List.of("error 4061"), await(nothingLeft).answers);
    }

    @Test
    public void accountInfoIdentityCheckBindingRoleDataAndARefusedSession() {
        Recorder<WAUser> nobody = new Recorder<>();
        // Before login, getAccountInfo answers "error -202" synchronously. After login it fills
        // info without a wait, so it answers from the login state.
        WAUserProxy.getAccountInfo(game, "WINGA", nobody);
        assertEquals(List.of("error -202"), nobody.answers);

        String userId = guestLogin();
        Recorder<WAUser> info = new Recorder<>();
        WAUserProxy.getAccountInfo(game, "WINGA", info);
        assertEquals(userId, info.data.getId());
        // A guest's name is "player" followed by its user id.
        assertEquals("player" + userId, info.data.getName());
        assertFalse(WAUserProxy.isBoundPlatformAccount());
        assertFalse(WAUserProxy.canCheckIdentity());
        // canCheckIdentity stays false until the login flow type is set to 2.
        WAUserProxy.setLoginFlowType(2);
        assertTrue(WAUserProxy.canCheckIdentity());

        WAUserProxy.submitRoleData("WINGA", game, Map.of("roleName", "Hero"));
        // The role map reaches the server as the JSON text {"roleName":"Hero"}.
        TestSdk.idleUntil("the role data", () -> "{\"roleName\":\"Hero\"}".equals(server.accounts.roleDataOf(userId)));

        Recorder<WAResult> invalid = new Recorder<>();
        WAUserProxy.setSessionInvalidListener("WINGA", invalid);
        // Takes the token sent with the first role-data request, then expires it and revokes the
        // user's tokens. The next call then cannot refresh its way back.
        String token = server.requests("/v1/account/role_data.do").get(0).get("ghwToken");
        server.accounts.expireToken(token);
        server.accounts.revokeTokens(userId);
        Recorder<WAShortUrlResult> notice = new Recorder<>();
        WAUserProxy.getUserCenterNotice(game, notice);
        assertEquals(List.of("error 4014"), await(invalid).answers);
        // The notice call triggers exactly one refresh attempt. When that is refused, the
        // session-invalid listener, not only the notice recorder, gets "error 4014".
        assertEquals(1, server.attempts("/v1/login/refresh_token.do"));

        Recorder<WALoginResult> facebook = new Recorder<>();
        WAUserProxy.login(game, "FACEBOOK", facebook, null);
        await(facebook);
        // A FACEBOOK login counts as a bound platform account, unlike the guest login earlier in
        // this test.
        assertTrue(WAUserProxy.isBoundPlatformAccount());
    }
}
