/*
 * Walks the CN account screens under Robolectric the way a user would. An API call starts
 * CNAccountActivity or CNUserDialogActivity for a result, and the test builds that activity from
 * the recorded intent. It then waits for each fragment to become the content, types, taps and
 * toggles in it, and hands the finished activity's result back to the caller. A StandInServer runs
 * for each test and holds the mobile accounts and the SMS codes it sent, which the tests read back
 * and type in. The flows cover guest login behind the agreement box, binding a mobile with a
 * password, resetting a forgotten password, the account center's bind, real-name and switch steps,
 * and the identity check before an account deletion.
 */
package com.wa.sdk.user;

import static com.wa.sdk.TestSdk.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.Recorder;
import com.wa.sdk.TestSdk;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.user.model.WAAccountCallbackV2;
import com.wa.sdk.user.model.WABindResultV2;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WALoginResultV2;
import com.wa.sdk.wa.AccountBindFragment;
import com.wa.sdk.wa.AccountCenterFragment;
import com.wa.sdk.wa.AccountChangeWarningFragment;
import com.wa.sdk.wa.AccountSwitchFragment;
import com.wa.sdk.wa.BindMobileFragment;
import com.wa.sdk.wa.CNSetPwdFragment;
import com.wa.sdk.wa.FindPasswordFragment;
import com.wa.sdk.wa.IdentityCheckFragment;
import com.wa.sdk.wa.LoginSuccessDialog;
import com.wa.sdk.wa.LoginWayAdapter;
import com.wa.sdk.wa.LoginWayFragment;
import com.wa.sdk.wa.R;
import com.wa.sdk.wa.RealNameFragmentFactory;
import com.wa.sdk.wa.TipsFragment;
import com.wa.sdk.wa.WingaLoginFragment;
import com.wa.sdk.wa.user.cn.CNUserDialogActivity;
import com.wa.sdk.wa.user.cn.activity.CNAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CNAccountFlowTest {
    /**
     * Started and stopped around every test; tests add accounts and parameters to it before
     * starting the game.
     */
    private StandInServer server;
    private Activity game;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the game and then sets login flow type 2; the account-center test starts the game
     * without it.
     */
    private void startCNGame() {
        game = TestSdk.startGame();
        WAUserProxy.setLoginFlowType(2);
    }

    /**
     * Builds the activity the caller started for a result, as the system would.
     */
    private <T extends FragmentActivity> T startedFrom(Activity caller, Class<T> type) {
        // Takes the next activity the caller started for a result, and fails if it is not of the
        // given type.
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // Built from the very intent the caller sent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /**
     * Hands the result of the finished activity back to its caller.
     */
    private void returnTo(Activity caller, Activity finished) {
        // Waits until the page has called finish, then passes its result code and result intent to
        // the caller under the caller's original intent.
        TestSdk.idleUntil("the page to close", finished::isFinishing);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        TestSdk.idleUntil("the result", () -> true);
    }

    /**
     * A page counts as shown only when it is the fragment in android.R.id.content; the wait fails
     * if some other page stays there.
     */
    private static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        TestSdk.idleUntil(type.getSimpleName(), () -> type.isInstance(
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    private static void type(Fragment page, int id, String text) {
        ((EditText) page.getView().findViewById(id)).setText(text);
    }

    private static void tap(Fragment page, int id) {
        click(page.getView().findViewById(id));
    }

    /**
     * Ticks the check box or switches the toggle, as a tap does.
     */
    private static void toggle(Fragment page, int id) {
        CompoundButton button = page.getView().findViewById(id);
        boolean before = button.isChecked();
        button.performClick();
        // Fails if the tap did not flip the state, as with a disabled button.
        assertEquals(!before, button.isChecked());
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Waits until the list has rows, then clicks every row for that platform; when no row matches,
     * nothing is clicked.
     */
    private static void pick(LoginWayFragment way, String platform) {
        ListView list = way.getView().findViewById(R.id.lv_login_way);
        TestSdk.idleUntil("the login ways", () -> list.getAdapter().getCount() > 0);
        LoginWayAdapter ways = (LoginWayAdapter) list.getAdapter();
        for (int i = 0; i < ways.getCount(); i++) {
            if (platform.equals(ways.getItem(i).getPlatform())) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /**
     * allowLoginUI runs first, and the agreement box is ticked so the caller can go straight to a
     * login way.
     */
    private CNAccountActivity openLoginPage(Recorder<WALoginResult> login) {
        TestSdk.allowLoginUI();
        WAUserProxy.loginUI(game, false, login);
        CNAccountActivity activity = startedFrom(game, CNAccountActivity.class);
        toggle(page(activity, LoginWayFragment.class), R.id.cb_agreement);
        return activity;
    }

    /**
     * Taps the send button, then waits until the server has recorded a code for that number.
     */
    private void sendCode(Fragment page, int button, String mobile) {
        tap(page, button);
        TestSdk.idleUntil("the code", () -> server.accounts.codeSentTo(mobile) != null);
    }

    /**
     * Asks for the code with the keyboard's Next on the number field, pressed twice.
     */
    private void sendCodeWithNext(Fragment page, int field, String mobile) {
        // The two presses make only one request: the tests that use this helper assert a single
        // send_mobile_code.do attempt.
        TextView number = page.getView().findViewById(field);
        number.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        number.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        TestSdk.idleUntil("the code", () -> server.accounts.codeSentTo(mobile) != null);
    }

    /**
     * Logs in through the WINGA mobile and password page and returns the user id, which the tests
     * compare with the account that set the password.
     */
    private String passwordLogin(String mobile, String password) {
        Recorder<WALoginResult> login = new Recorder<>();
        CNAccountActivity activity = openLoginPage(login);
        pick(page(activity, LoginWayFragment.class), "WINGA");
        WingaLoginFragment winga = page(activity, WingaLoginFragment.class);
        type(winga, R.id.et_winga_login_mobile, mobile);
        type(winga, R.id.et_winga_login_pwd, password);
        tap(winga, R.id.btn_winga_login);
        returnTo(game, activity);
        assertEquals(List.of("success 200"), login.answers);
        return login.data.getUserId();
    }

    /**
     * @return an ID card number with its check code, for someone born on the date (yyyyMMdd)
     */
    private static String idNumber(String born) {
        // A fixed six-digit prefix, the eight-digit birth date and a fixed 123 give the 17 digits
        // that the check covers.
        String body = "110101" + born + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // The weighted sum mod 11 picks the check character. For 19900307 the body
        // 11010119900307123 sums to 174, and 174 % 11 = 9; index 9 of the table is '3', giving
        // 110101199003071233.
        return body + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void theLoginPageLogsAGuestInOnceTheAgreementIsTicked() {
        startCNGame();
        // An accelerometer is registered so the welcome dialog can attach its listener; the test
        // counts the listeners on it.
        ShadowSensorManager sensors = shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Recorder<WALoginResult> login = new Recorder<>();
        WAUserProxy.loginUI(game, false, login);
        CNAccountActivity activity = startedFrom(game, CNAccountActivity.class);
        LoginWayFragment way = page(activity, LoginWayFragment.class);
        // Without the agreement ticked, the pick only shows a toast and the page stays open.
        pick(way, "GUEST");
        assertEquals("Please agree to the agreements first", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        toggle(way, R.id.cb_agreement);
        pick(way, "GUEST");
        returnTo(game, activity);
        assertEquals(List.of("success 200"), login.answers);
        assertEquals("GUEST", login.data.getPlatform());
        LoginSuccessDialog welcome = TestSdk.shownDialog(LoginSuccessDialog.class);
        // The welcome dialog holds one sensor listener while it shows and has released it once it
        // closes by itself.
        assertEquals(1, sensors.getListeners().size());
        TestSdk.idleUntil("the welcome to close", () -> !welcome.isShowing());
        assertEquals(List.of(), sensors.getListeners());
    }

    @Test
    public void aGuestBindsAMobileWithPasswordFromTheCountdownPrompt() throws Exception {
        // guestLoginBindAlert makes the guest login stop at the TipsFragment, with a countdown
        // starting at 3 s.
        server.setParameter("guestLoginBindAlert", 1);
        startCNGame();
        Recorder<WALoginResult> guest = new Recorder<>();
        CNAccountActivity activity = openLoginPage(guest);
        pick(page(activity, LoginWayFragment.class), "GUEST");
        TipsFragment tips = page(activity, TipsFragment.class);
        assertEquals("Entering the game in 3 s", text(tips, R.id.tv_bind_mobile_time_count));
        // Waiting for "2 s" proves the countdown ticks; the bind link is tapped before the
        // countdown ends.
        TestSdk.idleUntil("the countdown", () -> "Entering the game in 2 s".equals(text(tips, R.id.tv_bind_mobile_time_count)));

        tap(tips, R.id.tv_bind_mobile_do_bind);
        BindMobileFragment bind = page(activity, BindMobileFragment.class);
        type(bind, R.id.et_bind_mobile_user_name, "13800000001");
        sendCodeWithNext(bind, R.id.et_bind_mobile_user_name, "13800000001");
        type(bind, R.id.et_bind_mobile_verification_code, server.accounts.codeSentTo("13800000001"));
        type(bind, R.id.et_bind_mobile_pwd, "secret12");
        // Flips the password visibility toggle; the field must stay editable as text.
        toggle(bind, R.id.tbtn_bind_mobile_pwd_visibility);
        assertTrue(((EditText) bind.getView().findViewById(R.id.et_bind_mobile_pwd)).onCheckIsTextEditor());
        tap(bind, R.id.btn_bind_mobile_confirm);
        returnTo(game, activity);
        // Only one code request was made, although Next was pressed twice.
        assertEquals(1, server.attempts("/v1/login/send_mobile_code.do"));
        assertEquals(List.of("success 200"), guest.answers);
        // The guest's login result already reports a bound mobile; the bound-platform flag is set
        // asynchronously afterwards.
        assertTrue(guest.data.isBindMobile());
        TestSdk.idleUntil("the bind flags", WAUserProxy::isBoundPlatformAccount);

        // The mobile and password now log into the same user as the guest.
        assertEquals(guest.data.getUserId(), passwordLogin("13800000001", "secret12"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndLogsIn() {
        // The account exists on the server before the game starts, and its id is returned here.
        String userId = server.accounts.addMobileAccount("13800000002", "oldpass1");
        startCNGame();
        Recorder<WALoginResult> login = new Recorder<>();
        CNAccountActivity activity = openLoginPage(login);
        pick(page(activity, LoginWayFragment.class), "WINGA");
        tap(page(activity, WingaLoginFragment.class), R.id.tv_winga_login_forgot_pwd);
        // Going back from the find-password page must return to the WINGA login page, which then
        // opens the find-password page again.
        tap(page(activity, FindPasswordFragment.class), R.id.ibtn_cn_user_titlebar_back);
        tap(page(activity, WingaLoginFragment.class), R.id.tv_winga_login_forgot_pwd);

        FindPasswordFragment find = page(activity, FindPasswordFragment.class);
        type(find, R.id.et_find_or_update_pwd_mobile, "13800000002");
        sendCodeWithNext(find, R.id.et_find_or_update_pwd_mobile, "13800000002");
        // Types in the code the server sent, read back from the server.
        type(find, R.id.et_find_or_update_pwd_verification_code, server.accounts.codeSentTo("13800000002"));
        tap(find, R.id.btn_find_or_update_pwd_next);
        CNSetPwdFragment reset = page(activity, CNSetPwdFragment.class);
        type(reset, R.id.et_set_pwd_new, "newpass2");
        // A mismatched confirmation only shows a toast and leaves the page open for a retry.
        type(reset, R.id.et_set_pwd_confirm, "newpass3");
        tap(reset, R.id.btn_set_pwd_submit);
        assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_set_pwd_confirm, "newpass2");
        tap(reset, R.id.btn_set_pwd_submit);
        // Resetting the password also logs the account in and finishes the page with that
        // account's id.
        returnTo(game, activity);
        assertEquals(1, server.attempts("/v1/login/send_mobile_code.do"));
        assertEquals(List.of("success 200"), login.answers);
        assertEquals(userId, login.data.getUserId());
        assertEquals(userId, passwordLogin("13800000002", "newpass2"));
    }

    /**
     * Records each account-change callback as a short string, in call order, and keeps the last
     * real-name result for its code and data.
     */
    private static class AccountEvents implements WAAccountCallbackV2 {
        final List<String> events = new ArrayList<>();
        WAResult<WACertificationInfo> realName;

        @Override
        public void onLoginAccountChanged(WALoginResultV2 result) {
            events.add("login " + result.getUserId());
        }

        @Override
        public void onBoundAccountChanged(boolean bound, WABindResultV2 result) {
            events.add("bound " + bound + " " + result.getPlatform());
        }

        @Override
        public void onRealNameAuthChanged(WAResult<WACertificationInfo> result) {
            realName = result;
            events.add("real name " + result.getCode());
        }
    }

    @Test
    public void theAccountCenterBindsVerifiesTheRealNameAndSwitches() {
        // A second mobile account to switch to later in the test.
        String other = server.accounts.addMobileAccount("13800000004", "switch12");
        game = TestSdk.startGame();
        // Logs in as a guest without setting the login flow type.
        TestSdk.guestLogin(game);

        AccountEvents events = new AccountEvents();
        WAUserProxy.openAccountManagerV2(game, events);
        CNAccountActivity activity = startedFrom(game, CNAccountActivity.class);
        AccountCenterFragment center = page(activity, AccountCenterFragment.class);
        // The bound list fills in asynchronously; the guest starts with nothing bound.
        TestSdk.idleUntil("the bound accounts", () -> "No account bound yet".equals(text(center, R.id.tv_account_center_binded_list)));

        tap(center, R.id.btn_account_center_account_change);
        AccountChangeWarningFragment warning = page(activity, AccountChangeWarningFragment.class);
        // The go-change button starts disabled and enables itself after a countdown; the test then
        // goes to bind instead.
        assertFalse(warning.getView().findViewById(R.id.btn_account_change_go_change).isEnabled());
        TestSdk.idleUntil("the countdown", () -> warning.getView().findViewById(R.id.btn_account_change_go_change).isEnabled());
        tap(warning, R.id.btn_account_change_go_bind);
        AccountBindFragment bind = page(activity, AccountBindFragment.class);
        type(bind, R.id.et_account_bind_mobile, "13800000003");
        // The bind page sends the code with its own button rather than with Next.
        sendCode(bind, R.id.btn_account_bind_get_code, "13800000003");
        type(bind, R.id.et_account_bind_code, server.accounts.codeSentTo("13800000003"));
        tap(bind, R.id.btn_account_bind_confirm);
        AccountCenterFragment back = page(activity, AccountCenterFragment.class);
        // The bound mobile is reported as WINGA and nothing else has been reported yet; the page
        // then returns to the account center.
        assertEquals(List.of("bound true WINGA"), events.events);

        tap(back, R.id.btn_account_center_real_name_auth);
        // The real-name dialog is started from the account activity, not from the game, so its
        // result goes back to that activity.
        CNUserDialogActivity dialog = startedFrom(activity, CNUserDialogActivity.class);
        RealNameFragmentFactory.RealNameFragment realName = page(dialog, RealNameFragmentFactory.RealNameFragment.class);
        type(realName, R.id.wa_sdk_edt_name, "张三");
        // The number needs a valid check character, which idNumber supplies.
        type(realName, R.id.wa_sdk_edt_idnum, idNumber("19900307"));
        tap(realName, R.id.wa_sdk_tv_next);
        returnTo(activity, dialog);
        assertEquals(200, events.realName.getCode());
        // The callback answers 200 with status 3, and the real-name button is then disabled and
        // shows the verified text.
        assertEquals(3, events.realName.getData().getStatus());
        assertFalse(back.getView().findViewById(R.id.btn_account_center_real_name_auth).isEnabled());
        assertEquals("Real name verified", text(back, R.id.btn_account_center_real_name_auth));

        tap(back, R.id.btn_account_center_account_change);
        // This time the change button opens the switch page with no warning page in between.
        AccountSwitchFragment change = page(activity, AccountSwitchFragment.class);
        type(change, R.id.et_winga_login_mobile, "13800000004");
        type(change, R.id.et_winga_login_pwd, "switch12");
        tap(change, R.id.btn_winga_login);
        returnTo(game, activity);
        // The switch is reported as a login change to the other account, and it is the last event.
        assertEquals("login " + other, events.events.get(events.events.size() - 1));
    }

    @Test
    public void theIdentityCheckPassesTheAccountsOwnerToTheDeletionOnly() {
        startCNGame();
        TestSdk.guestLogin(game);

        Recorder<WAResult> deletion = new Recorder<>();
        WAUserProxy.requestDeleteAccountUI(game, deletion);
        CNUserDialogActivity dialog = startedFrom(game, CNUserDialogActivity.class);
        IdentityCheckFragment check = page(dialog, IdentityCheckFragment.class);
        type(check, R.id.wa_sdk_edt_name, "李四");
        String id = idNumber("19850611");
        // Replaces the last character with '0', or with '1' when it already is '0'. For 19850611
        // the sum is 190 and 190 % 11 = 3, so the check character '9' becomes '0'.
        type(check, R.id.wa_sdk_edt_idnum, id.substring(0, 17) + (id.charAt(17) == '0' ? '1' : '0'));
        tap(check, R.id.wa_sdk_tv_next);
        assertEquals("This ID card number is not valid", ShadowToast.getTextOfLatestToast());
        // The page rejects the bad number itself, and no real_name.do request is made.
        assertEquals(0, server.attempts("/v1/account/real_name.do"));

        type(check, R.id.wa_sdk_edt_idnum, id);
        // Debug logging is on for the successful check, so the log assertion below also covers
        // debug messages.
        LogUtil.setDebugMode(true);
        tap(check, R.id.wa_sdk_tv_next);
        TestSdk.idleUntil("the deletion", deletion::answered);
        // No log message may contain the ID number or the name.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(id) || log.msg.contains("李四")));
        assertEquals(List.of("success 200"), deletion.answers);
        // Success shows a toast starting with the deletion notice, and the answer arrives before
        // the page closes.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Account deletion requested on "));
        tap(check, R.id.wa_sdk_tv_cancel);
        returnTo(game, dialog);
        // Cancelling after success adds no "cancel" answer.
        assertEquals(List.of("success 200"), deletion.answers);

        Recorder<WAResult> stranger = new Recorder<>();
        WAUserProxy.requestDeleteAccountUI(game, stranger);
        dialog = startedFrom(game, CNUserDialogActivity.class);
        check = page(dialog, IdentityCheckFragment.class);
        // A different person's identity is refused by the server with a toast carrying 4090, and
        // the page stays open.
        type(check, R.id.wa_sdk_edt_name, "王五");
        type(check, R.id.wa_sdk_edt_idnum, idNumber("19790101"));
        tap(check, R.id.wa_sdk_tv_next);
        TestSdk.idleUntil("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("请求失败(4090)"));
        tap(check, R.id.wa_sdk_tv_cancel);
        returnTo(game, dialog);
        // With the identity refused, closing the page answers "cancel".
        assertEquals(List.of("cancel"), stranger.answers);
    }
}
