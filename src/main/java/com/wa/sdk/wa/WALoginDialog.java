/*
 * Runs the SDK's login dialog, which either signs the user in without showing anything or shows a
 * window of login choices. The static show methods build the dialog; the constructor sizes the
 * window, loads the stored policy state and wires the views. Then either login or startLogin picks
 * a path: a cached token login, a cached or guest platform login, a single platform opened
 * directly, the hand-off to the account login dialog, or showing this window. Every success ends
 * in onLoginSuccess or the account dialog's success handler, and both mark loginSucceeded before
 * dismiss runs so the caller is not also sent a cancel. The loginState flags are shared with
 * ThirdLoginPresenter.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUiUtils;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.csc.WACscProxy;
import com.wa.sdk.track.LoginTrack;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.user.WALoginSession;
import com.wa.sdk.wa.user.WASdkLogin;
import com.wa.sdk.wa.user.model.WASdkLoginTypeResult;
import com.wa.sdk.wa.widget.LoadingDialog;

public class WALoginDialog extends Dialog {

    /**
     * Receives the result of each automatic login started here: the cached token, the cached
     * platform and the guest login. A success ends the dialog through onLoginSuccess. A failure
     * logs out, clears the login cache and sends the error to the caller without showing the
     * window.
     */
    private final WACallback cacheLoginCallback = new WACallback<WALoginResult>() {
        @Override
        public void onSuccess(int code, String message, WALoginResult result) {
            onLoginSuccess(code, message, result);
        }

        @Override
        public void onError(int code, String message, WALoginResult result, Throwable throwable) {
            LogUtil.w(SdkConstants.logTag, "cache login failed : " + message + " -- " + code);
            WAUserProxy.logout();
            WAUserProxy.clearLoginCache();

            if (null != callback) {
                callback.onError(code, message, result, throwable);
            }
        }

        @Override
        public void onCancel() {
            if (null != callback) {
                callback.onCancel();
            }
        }
    };
    /**
     * Created in bindViews and used from then on, so every method below expects the constructor to
     * have finished.
     */
    private ThirdLoginPresenter thirdLoginPresenter;
    /**
     * The token login request in flight. It is cancelled and cleared by dismiss or by
     * cancelLoginTask.
     */
    private AsyncTask loginTask;
    private WASharedPrefHelper sharedPrefHelper;

    private LoadingDialog loadingDialog;
    private View closeButton;
    private View supportButton;
    private View aiHelpRedDot;
    private TextView moreEntrance;
    private View agreePolicyPage;

    private View topLayout;
    private View agreeButtonLayout;
    private CheckBox privacyCheckBox;

    private WALoginSession loginSession;

    private String loginArgument;
    private WACallback callback;
    /**
     * Holds the policyAgreed, loginRequired and gameEntered flags, and the same object is passed
     * to ThirdLoginPresenter.
     */
    private LoginFlags loginState;

    /**
     * Set only by startLogin. If the account login dialog is cancelled, true ends this dialog and
     * false shows it again.
     */
    private boolean dismissOnCancel;
    /**
     * Set before dismiss on every success path, so dismiss does not also send onCancel to the
     * caller.
     */
    private boolean loginSucceeded;

    /**
     * Empty means there is no online policy; refreshPolicyView then hides the policy UI and counts
     * the policy as agreed.
     */
    private String onlinePolicy = "";
    private String onlinePolicyTime;
    private String lastPolicyTime;


    public WALoginDialog(Context context) {
        this(context, R.style.WASdkWaUiDialogTheme);
    }

    public WALoginDialog(Context context, int themeResId) {
        super(context, themeResId);

        initWindow(context);
    }

    /**
     * Every way out of the dialog comes through here, so a close button, a back press or a consent
     * decline that ends without success all reach the caller as onCancel. Any token request still
     * running is cancelled after that.
     */
    @Override
    public void dismiss() {
        if (!loginSucceeded && null != callback) {
            callback.onCancel();
        }
        thirdLoginPresenter.reset();

        if (null != loginTask && !loginTask.isCancelled()) {
            loginTask.cancel(true);
            loginTask = null;
        }
        super.dismiss();
    }


    /**
     * Builds the dialog with login not required and the close button forced on, even when
     * isEnableLoginBack turned it off in bindViews.
     */
    public static void showLoginDialog(Activity act, WACallback callback) {
        LoginTrack.getInstance().ghwCallLoginUI(WASdkProperties.getInstance().getApplicationContext(), WASdkLogin.getInstance().getLoginTypeSize());
        final WALoginDialog loginDialog = new WALoginDialog(act);
        loginDialog.setOnShowListener(dialog -> LoginTrack.getInstance().ghwShowLoginWindowSuccess(WASdkProperties.getInstance().getApplicationContext()));
        loginDialog.enableClose();
        loginDialog.login(false, "", callback);
    }

    /**
     * Same as showLoginDialog, but the close button keeps the state bindViews set from
     * isEnableLoginBack.
     */
    public static void showLoginDialogOptions(Activity act, boolean loginRequired, String extra, WACallback callback) {
        LoginTrack.getInstance().ghwCallLoginUI(WASdkProperties.getInstance().getApplicationContext(), WASdkLogin.getInstance().getLoginTypeSize());
        final WALoginDialog loginDialog = new WALoginDialog(act);
        loginDialog.setOnShowListener(dialog -> LoginTrack.getInstance().ghwShowLoginWindowSuccess(WASdkProperties.getInstance().getApplicationContext()));
        loginDialog.login(loginRequired, extra, callback);
    }

    /**
     * Skips the login type query and goes through startLogin with dismissOnCancel true: a cached
     * token logs in directly, otherwise the account login dialog opens and cancelling it ends this
     * dialog.
     */
    public static void showLoginFromCache(Activity act, String extra, WACallback callBack) {
        WALoginDialog loginDialog = new WALoginDialog(act);
        loginDialog.startLogin(true, extra, callBack);
    }

    /**
     * Records the current online policy and its time as the last ones seen before the window
     * appears. Example: with an online time of "B" and a stored one of "A", the first show saves
     * "B", so the next dialog finds the times equal and shows only the agree row instead of the
     * full policy page.
     */
    @Override
    public void show() {
        sharedPrefHelper.saveString("privacy_and_cookie_policy", onlinePolicy);
        sharedPrefHelper.saveString("privacy_and_cookie_policy_time", onlinePolicyTime);
        super.show();
    }

    /**
     * Called once from initWindow before bindViews. The stored agreement flag defaults to true
     * when it was never saved.
     */
    private void loadPreferences(Context context) {
        AccountManager.getInstance().initialize(context);
        loginSession = new WALoginSession(context);
        loginState = new LoginFlags();

        sharedPrefHelper = WASharedPrefHelper.newInstance(context.getApplicationContext(),
                "wa_sdk_config");
        lastPolicyTime = sharedPrefHelper.getString("privacy_and_cookie_policy_time", "");
        onlinePolicy = sharedPrefHelper.getString("online_privacy_and_cookie_policy", "");
        onlinePolicyTime = sharedPrefHelper.getString("online_privacy_and_cookie_policy_time", "");

        loginState.policyAgreed = sharedPrefHelper.getBoolean("agree_privacy_and_cookie_policy_time", true);
    }

    public Activity getHostActivity() {
        return WAUiUtils.getActivityByContext(getContext());
    }

    /**
     * Sets gameEntered and makes the dialog closable. The null check covers a call made before
     * bindViews has found the button.
     */
    private void enableClose() {
        loginState.gameEntered = true;
        if (null != closeButton) {
            closeButton.setEnabled(true);
            closeButton.setVisibility(View.VISIBLE);
        }
        setCancelable(true);
    }

    /**
     * When dismissOnCancel is false, loginRequired keeps whatever value it already had;
     * onLoginClick relies on this when it reopens the account flow from the shown window.
     */
    public void startLogin(boolean dismissOnCancel, String extra, WACallback callback) {
        this.dismissOnCancel = dismissOnCancel;
        loginArgument = extra;
        this.callback = callback;
        thirdLoginPresenter.setLoginExtra(extra);
        if (dismissOnCancel) {
            loginState.loginRequired = true;
            // A cached WINGA token logs in directly without showing the account login
            String lastPlatform = loginSession.getLastLoginPlatform();
            String token = loginSession.getToken();
            if ("WINGA".equals(lastPlatform) && !StringUtil.isEmpty(token)) {
                loginWithWingaToken(cacheLoginCallback, token);
                return;
            }
        }
        startLoginFlow();
    }

    /**
     * Here dismissOnCancel only sets loginState.loginRequired; the field of the same name is left
     * as it was. When the presenter reports third-party login as not visible, the login type query
     * is skipped. Otherwise the window stays hidden behind a loading indicator until the query
     * answers.
     */
    public void login(boolean dismissOnCancel, String extra, WACallback callback) {
        loginArgument = extra;
        this.callback = callback;
        loginState.loginRequired = dismissOnCancel;
        thirdLoginPresenter.setLoginExtra(extra);
        if (!thirdLoginPresenter.isThirdLoginVisible()) {
            tryAutoLogin();
            return;
        }

        showLoadingIndicator();
        LoginTrack.getInstance().ghwInitiatedLoginWay(getHostActivity());
        WASdkLogin.getInstance().queryLoginType(new WACallback<WASdkLoginTypeResult>() {
            @Override
            public void onSuccess(int code, String message, WASdkLoginTypeResult result) {
                hideLoadingDialog();
                LoginTrack.getInstance().ghwPostLoginWay(getHostActivity(), "" + result.getData().size());
                thirdLoginPresenter.setLoginTypes(result.getData());
                tryAutoLogin();
            }

            @Override
            public void onError(int code, String message, WASdkLoginTypeResult result, Throwable throwable) {
                LoginTrack.getInstance().ghwPostLoginWay(getHostActivity(), "" + code);
                hideLoadingDialog();
                if (null != callback) {
                    callback.onError(code, message, null, null);
                }
            }

            @Override
            public void onCancel() {
                LoginTrack.getInstance().ghwPostLoginWay(getHostActivity(), "-100");
                hideLoadingDialog();
                if (null != callback) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Picks the first branch that matches. First, a required login with a cached platform logs in
     * with that platform, or, if that platform is now turned off, clears the cache and shows the
     * window. Second, a first login with getAutoGuestLogin equal to 0 starts a guest login. Third,
     * with no sole platform the window is shown. Otherwise the sole platform is clicked directly.
     * doWait records for tracking whether the user is left looking at the window.
     */
    private void tryAutoLogin() {
        refreshPolicyView();

        // true while the login UI stays on screen for the user
        boolean doWait = true;
        final String loginPlatform = loginSession.getLastLoginPlatform();
        final boolean isFirstTimeLogin = StringUtil.isEmpty(loginPlatform);
        if (loginState.loginRequired && !isFirstTimeLogin) {
            LogUtil.i(SdkConstants.logTag, "登录方式缓存自动登录：" + loginPlatform);

            // A cached platform that is no longer enabled cannot be reused, so the cache is
            // dropped and the user chooses again.
            if (!WASdkLogin.getInstance().isLoginPlatformOn(loginPlatform)) {
                WASdkLogin.getInstance().clearLoginCache();
                showWhenReady();
            } else {
                doWait = false;
                if ("WINGA".equals(loginPlatform)) {
                    loginWithWingaToken(cacheLoginCallback, loginSession.getToken());
                } else {
                    thirdLoginPresenter.login(loginPlatform, cacheLoginCallback);
                }
            }
        } else if (isFirstTimeLogin &&
                WASdkOnlineParameter.getInstance().getClientParameter().getAutoGuestLogin() == 0) {
            LogUtil.i(SdkConstants.logTag, "新用户游客登录");
            doWait = false;
            thirdLoginPresenter.login("GUEST", cacheLoginCallback);
        } else if (TextUtils.isEmpty(thirdLoginPresenter.getSoleLoginPlatform())) {
            hideLoadingDialog();
            showWhenReady();
        } else {
            doWait = false;
            String handlePlatform = thirdLoginPresenter.getSoleLoginPlatform();
            LogUtil.i(SdkConstants.logTag, "直接调用登录：" + handlePlatform);
            thirdLoginPresenter.onPlatformClick(handlePlatform);
        }

        LogUtil.d(SdkConstants.logTag, "show login UI:" + doWait);
        LoginTrack.getInstance().ghwShowLoginWindow(getAppContext(), doWait,
                WASdkLogin.getInstance().getLoginTypeSize());
    }


    private Context getAppContext() {
        return WASdkProperties.getInstance().getApplicationContext();
    }

    /**
     * Three cases. With a policy and a time different from the one last seen, the full policy page
     * is shown. With a policy and the same time, the login view is shown with the agree checkbox
     * row. With no policy, neither is shown and agreement is assumed.
     */
    private void refreshPolicyView() {
        boolean isPolicyEmpty = TextUtils.isEmpty(onlinePolicy);
        boolean isTimeEqual = TextUtils.equals(onlinePolicyTime, lastPolicyTime);
        if (!isPolicyEmpty && !isTimeEqual) {
            setPolicyMode(true, true);
        } else if (!isPolicyEmpty && isTimeEqual) {//一致
            setPolicyMode(false, true);
        } else {//为空
            setPolicyMode(false, false);
            loginState.policyAgreed = true;
        }
    }

    /**
     * policy true shows the full policy page and hides the top layout, the third-party buttons,
     * the more entrance and the agree row. policy false shows the login view. The more entrance
     * then appears only when the presenter has a "WINGA" platform, and the agree row only when
     * showAgreeNow is true.
     */
    private void setPolicyMode(boolean policy, boolean showAgreeNow) {
        agreePolicyPage.setVisibility(policy ? View.VISIBLE : View.GONE);
        topLayout.setVisibility(policy ? View.GONE : View.VISIBLE);
        thirdLoginPresenter.setVisible(!policy);

        moreEntrance.setVisibility(policy || !thirdLoginPresenter.hasWinga() ? View.GONE : View.VISIBLE);
        agreeButtonLayout.setVisibility(policy || !showAgreeNow ? View.GONE : View.VISIBLE);
    }

    private void initWindow(Context context) {
        setContentView(R.layout.wa_sdk_dialog_login);

        final Resources resources = getContext().getResources();
        // Display size in pixels for the current orientation, read before the layout is applied.
        final float width = resources.getDisplayMetrics().widthPixels;
        final float height = resources.getDisplayMetrics().heightPixels;
        final int orientation = resources.getConfiguration().orientation;
        final boolean isVert = orientation == Configuration.ORIENTATION_PORTRAIT;

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 90 percent of the screen width in portrait and 90 percent of the screen
        // height in landscape. Example: a 1080 by 2400 screen gives 972 pixels in portrait and,
        // rotated to 2400 by 1080, 972 pixels again.
        if (isVert) {
            params.width = (int) (width * 0.9f);
        } else {
            params.width = (int) (height * 0.9f);
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Preferences must load before bindViews, which hands loginState to ThirdLoginPresenter
        // and seeds the checkbox from policyAgreed.
        loadPreferences(context);
        bindViews(context);

        WAUiUtils.setInsetsFullScreen(getWindow(), null);
    }

    private void bindViews(Context context) {
        topLayout = findViewById(R.id.wa_layout_top);

        // The presenter gets loginState here, so loadPreferences must already have created it, and
        // its successes go to onLoginSuccess.
        thirdLoginPresenter = new ThirdLoginPresenter(this, loginState);
        thirdLoginPresenter.setLoginListener(this::onLoginSuccess);

        moreEntrance = findViewById(R.id.wa_btn_more_entrance);
        moreEntrance.setOnClickListener(this::onLoginClick);

        agreePolicyPage = findViewById(R.id.wa_page_agree_policy);
        View btnDecline = findViewById(R.id.wa_sdk_tv_privacy_reject);
        View btnAgree = findViewById(R.id.wa_sdk_tv_privacy_agree);
        View linkTextView = findViewById(R.id.wa_sdk_tv_read_privacy);
        btnDecline.setOnClickListener(this::onDeclinePrivacyClick);
        btnAgree.setOnClickListener(this::onAcceptPrivacyClick);
        linkTextView.setOnClickListener(v -> openPrivacyPolicy(context, v));

        closeButton = findViewById(R.id.wa_sdk_ibtn_close);
        closeButton.setOnClickListener(this::onCloseClick);

        supportButton = findViewById(R.id.wa_sdk_ibtn_support);
        aiHelpRedDot = findViewById(R.id.wa_sdk_aihelp_red_dot);
        // The support button and its unread dot are set up only when this check is true. The dot
        // becomes visible for a count above zero, and only while the context's activity is still
        // alive.
        boolean isShow = WACscProxy.isOpenAiHelp();
        supportButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        supportButton.setOnClickListener(this::onSupportClick);
        if (isShow) {
            WACscProxy.getUnreadMessageCount(new WACallback<Integer>() {

                @Override
                public void onSuccess(int code, String message, Integer result) {
                    if (aiHelpRedDot != null && WAUiUtils.isActivityAlive(getContext())) {
                        aiHelpRedDot.setVisibility(result > 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(int code, String message, Integer result, Throwable throwable) {

                }
            });
        }

        agreeButtonLayout = findViewById(R.id.wa_layout_btn_agree_policy);
        privacyCheckBox = findViewById(R.id.cb_privacy);
        // The listener is attached before setChecked so that the stored flag is written back
        // through onPolicyCheckChanged.
        privacyCheckBox.setOnCheckedChangeListener(this::onPolicyCheckChanged);
        privacyCheckBox.setChecked(loginState.policyAgreed);
        agreeButtonLayout.setOnClickListener(this::onAgreeButtonClick);

        TextView privacy1 = findViewById(R.id.tv_privacy1);
        TextView privacy2 = findViewById(R.id.tv_privacy2);
        privacy1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy1.setOnClickListener(v -> openPrivacyPolicyFirst(context, v));
        privacy2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy2.setOnClickListener(v -> openCookiePolicy(context, v));
        // privacy1 and privacy2 show the agreement text in two layouts. After each layout pass,
        // updateLinkLayout keeps exactly one of them visible.
        privacy1.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateLinkLayout(privacy1, privacy2));

        setCanceledOnTouchOutside(false);
        // When back navigation is turned off, the dialog can only be left by logging in, unless
        // enableClose is called later.
        if (!WASdkLogin.getInstance().isEnableLoginBack()) {
            closeButton.setEnabled(false);
            closeButton.setVisibility(View.INVISIBLE);
            setCancelable(false);
        }
    }

    private void onCloseClick(View close) {
        cancel();
    }

    /**
     * Opening support counts as reading the messages, so the unread dot is hidden without asking
     * for the count again.
     */
    private void onSupportClick(View support) {
        WACscProxy.openAiHelpV2();
        aiHelpRedDot.setVisibility(View.INVISIBLE);
    }

    /**
     * This is the only entry into the account login flow from the shown window, and it requires
     * the policy to be agreed. Because dismissOnCancel is false, cancelling the account dialog
     * brings this window back.
     */
    private void onLoginClick(View click) {
        if (loginState.policyAgreed) {
            startLogin(false, loginArgument, callback);
        } else {
            Toast.makeText(getContext(), R.string.please_agree_to_the_policy_first, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checking the box saves the agreement through onPolicyCheckChanged. The page then switches to
     * the login view and keeps the agree row visible.
     */
    private void onAcceptPrivacyClick(View agree) {
        privacyCheckBox.setChecked(true);
        setPolicyMode(false, true);
        LoginTrack.getInstance().ghwPrivacyClick(getAppContext(), 1);
    }

    /**
     * performClick toggles the checkbox, so the change goes through onPolicyCheckChanged like a
     * tap on the box itself.
     */
    private void onAgreeButtonClick(View click) {
        privacyCheckBox.performClick();
    }

    /**
     * Declining only unchecks the box and shows the login view. Every login through onLoginClick
     * then gets a toast until the box is checked.
     */
    private void onDeclinePrivacyClick(View decline) {
        privacyCheckBox.setChecked(false);
        setPolicyMode(false, true);
        LoginTrack.getInstance().ghwPrivacyClick(getAppContext(), 0);
    }

    /**
     * Keeps the shared flag and the stored preference in step on every change, which includes the
     * calls to setChecked in bindViews.
     */
    private void onPolicyCheckChanged(CompoundButton button, boolean isChecked) {
        loginState.policyAgreed = isChecked;
        sharedPrefHelper.saveBoolean("agree_privacy_and_cookie_policy_time", isChecked);
    }

    private void openPrivacyPolicy(Context context, View view) {
        PolicyWebDialog.show(context, context.getString(R.string.i_have_read_and_agree_to_the_policy_2), onlinePolicy);
    }

    private void openPrivacyPolicyFirst(Context context, View view) {
        PolicyWebDialog.show(context, context.getString(R.string.i_have_read_and_agree_to_the_policy_2), onlinePolicy);
    }

    private void openCookiePolicy(Context context, View view) {
        PolicyWebDialog.show(context, context.getString(R.string.i_have_read_and_agree_to_the_policy_2), onlinePolicy);
    }

    /**
     * Every path that reveals this window, except the account dialog's cancel, comes through here.
     */
    private void showWhenReady() {
        // show() is deferred until the consent notice is closed.
        DidomiCmp.getInstance().addAfterInitCallback(this::show);
    }

    /**
     * At most one spinner is shown at a time. It stays until hideLoadingDialog clears the
     * reference.
     */
    private void showLoadingIndicator() {
        if (loadingDialog != null && loadingDialog.isShowing()) return;

        loadingDialog = LoadingDialog.showLoadingDialog(getContext(), null);
    }

    /**
     * Measures the agreement text with privacy1's paint and compares it to privacy1's width. A
     * width of 0 means the view has not been laid out yet, so nothing changes. Example: text 600
     * pixels wide in a 500 pixel view hides privacy1 and shows privacy2; text 400 pixels wide
     * shows privacy1.
     */
    private void updateLinkLayout(TextView privacy1, TextView privacy2) {
        TextPaint paint = privacy1.getPaint();
        paint.setTextSize(privacy1.getTextSize());
        int textWidth = (int) paint.measureText(getContext().getResources().getText(R.string.i_have_read_and_agree_to_the_policy_2).toString());
        int viewWidth = privacy1.getWidth();
        if (viewWidth != 0) {
            if (textWidth > viewWidth) {
                privacy1.setVisibility(View.GONE);
                privacy2.setVisibility(View.VISIBLE);
            } else {
                privacy1.setVisibility(View.VISIBLE);
                privacy2.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Used as the cancel listener of the loading dialog shown for a token login, so cancelling the
     * spinner also cancels the request.
     */
    private void cancelLoginTask(DialogInterface dialog) {
        if (loginTask == null || loginTask.isCancelled()) {
            return;
        }
        loginTask.cancel(true);
        loginTask = null;
    }

    /**
     * The callback parameter shadows the field; a success goes to the callback passed in. A
     * failure forgets the cached login and hands over to the login UI, which reports the result.
     */
    private void loginWithWingaToken(final WACallback callback, String token) {
        // The loading dialog starts before the request, and each of the four outcomes below hides
        // it first.
        showLoadingDialog(this::cancelLoginTask);
        LoginTrack.getInstance().ghwInitiatedPlatformLogin(getContext(), "WINGA");
        loginTask = AccountManager.getInstance().loginWithToken(token, new WACallback<WAResult<String>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<String> result) {
                hideLoadingDialog();
                // A missing result counts as a failure, not a success. As with an error, the login
                // is dropped and the user is sent to the account flow or this window, depending on
                // dismissOnCancel.
                if (result == null) {
                    LogUtil.e(SdkConstants.logTag, "Login failed, result is null: " + message);
                    Toast.makeText(getContext(), R.string.wa_sdk_login_faild, Toast.LENGTH_SHORT).show();
                    LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "-1",
                            "Login failed, result is null. code:" + code + ", message:" + message);
                    WAUserProxy.logout();
                    WAUserProxy.clearLoginCache();

                    if (dismissOnCancel) {
                        startLoginFlow();
                    } else {
                        showWhenReady();
                    }
                    return;
                }
                // The raw token response is turned into a login result for the "WINGA" platform.
                // If that fails, the same recovery as above follows.
                WALoginResult loginResult = AccountManager.getInstance().buildLoginResult("WINGA", result.getData());
                if (loginResult == null) {
                    LogUtil.e(SdkConstants.logTag, "Login failed, loginResult is null: " + message);
                    Toast.makeText(getContext(), R.string.wa_sdk_login_faild, Toast.LENGTH_SHORT).show();
                    LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "-1",
                            "Login failed, loginResult is null. code: " + code + ", message:" + message);
                    WAUserProxy.logout();
                    WAUserProxy.clearLoginCache();

                    if (dismissOnCancel) {
                        startLoginFlow();
                    } else {
                        showWhenReady();
                    }
                    return;
                }

                LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "200");
                callback.onSuccess(code, message, loginResult);
            }

            @Override
            public void onError(int code, String message, WAResult<String> result, Throwable throwable) {
                hideLoadingDialog();
                // Each code gets its own message: -402 shows the network error; 4057, 4058 and
                // 4036 show the incorrect account or password text with the code appended; 4033
                // shows the verification code text. Any other code shows the generic failure with
                // the code and, if present, the server message.
                switch (code) {
                    case -402:
                        Toast.makeText(getContext(), R.string.wa_sdk_network_error, Toast.LENGTH_LONG).show();
                        break;
                    case 4057:
                    case 4058:
                    case 4036:
                        Toast.makeText(getContext(), getContext().getString(R.string.wa_sdk_incorrect_account_or_password)
                                + " (" + code + ")", Toast.LENGTH_LONG).show();
                        break;
                    case 4033:
                        Toast.makeText(getContext(), R.string.wa_sdk_incorrect_verification_code, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(getContext(), getContext().getString(R.string.wa_sdk_login_failed) + "(" + code + ")" + (TextUtils.isEmpty(message) ? "" : ":" + message), Toast.LENGTH_LONG).show();
                        break;
                }
                LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "400", "code:" + code + " , message:" + message);
                WAUserProxy.logout();
                WAUserProxy.clearLoginCache();

                if (dismissOnCancel) {
                    startLoginFlow();
                } else {
                    showWhenReady();
                }

            }

            @Override
            public void onCancel() {
                hideLoadingDialog();
                LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "-100");
                callback.onCancel();
            }
        });

    }


    private void showLoadingDialog(final DialogInterface.OnCancelListener cancelListener) {
        if (loadingDialog != null && loadingDialog.isShowing()) return;

        loadingDialog = LoadingDialog.showLoadingDialog(WALoginDialog.this.getContext(), null, true, false, cancelListener);
    }

    /**
     * Clearing the reference lets the next showLoadingIndicator or showLoadingDialog call create a
     * new spinner.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * The order matters. loginSucceeded is set first so dismiss does not report a cancel, the
     * caller hears of the success before the dialog closes, and the platform is saved for the next
     * automatic login only when login was required.
     */
    private void onLoginSuccess(int code, String message, WALoginResult result) {
        loginSucceeded = true;
        if (null != callback) {
            callback.onSuccess(code, message, result);
        }
        if (loginState.loginRequired) {
            loginSession.saveLastLoginPlatform(result.getPlatform());
        }

        dismiss();
    }

    /**
     * Only hides this dialog, so the account dialog can bring it back with show. The caller's
     * callback goes to the account dialog, which reports the login result itself; this callback
     * only ends or restores this dialog.
     */
    private void startLoginFlow() {
        hide();
        WAAccountLoginDialog.show(getHostActivity(), loginState.loginRequired, loginArgument, callback, new WACallback<Void>() {

            @Override
            public void onSuccess(int code, String message, Void result) {
                loginSucceeded = true;
                if (loginState.loginRequired) {
                    loginSession.saveLastLoginPlatform("WINGA");
                }

                dismiss();
            }

            @Override
            public void onCancel() {
                LogUtil.d("WA_INTERFACE_4.10.0", "WA登录取消，LoginDialog：" + (dismissOnCancel ? "dismiss" : "show"));
                if (dismissOnCancel) {
                    dismiss();
                } else {
                    show();
                }
            }

            @Override
            public void onError(int code, String message, Void result, Throwable throwable) {

            }
        });
    }

}
