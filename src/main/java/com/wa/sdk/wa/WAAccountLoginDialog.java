/*
 * Sizes its window from the screen, creates the shared LoginFlags and builds the mobile, email and
 * email-register pages, all in the constructor. showLogin stores the callbacks and extra data,
 * hands the extra to each page and opens on the mobile tab. showPage switches which layout is
 * visible. A page's login result goes to onLoginResult, which forwards it to loginCallback, marks
 * success and dismisses. dismiss releases the pages and then reports success or cancel to
 * resultCallback.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.user.model.WALoginResult;

/**
 * Login dialog with mobile and email tabs plus an email register page. On dismiss it reports
 * success or cancel to resultCallback.
 */
public class WAAccountLoginDialog extends Dialog {

    /**
     * Set only in onLoginResult. dismiss reads it to choose between onSuccess and onCancel.
     */
    private boolean loginSucceeded;
    /**
     * Starts as "" so the pages have a non-null extra while they are built, before showLogin gives
     * the real one.
     */
    private String extraData = "";
    private LoginFlags loginState;
    private View loginPageView;
    private View registerPageView;
    private TextView mobileTab;
    private TextView emailTab;
    /**
     * loginCallback receives every page result, while resultCallback hears only the final outcome
     * in dismiss.
     */
    private WACallback loginCallback;
    private WACallback resultCallback;
    private MobileLoginView mobilePage;
    private EmailLoginPage emailPage;
    private EmailSignupDialog registerPage;

    public WAAccountLoginDialog(Context context) {
        this(context, R.style.WASdkWaUiDialogTheme);
    }

    /**
     * All setup runs here through initWindow, so the pages exist before showLogin touches them.
     */
    public WAAccountLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow(context);
    }

    private void initSdk(Context context) {
        // AccountManager is initialized again each time a dialog is built.
        AccountManager.getInstance().initialize(context);
        // All three pages share this LoginFlags instance, so a flag set by one page is seen by
        // all.
        loginState = new LoginFlags();
        // policyAgreed is set before any page exists. loginRequired is filled in later by
        // showLogin.
        loginState.policyAgreed = true;
    }

    private void bindViews(Context context) {
        loginPageView = findViewById(R.id.wa_layout_page_login);
        registerPageView = findViewById(R.id.wa_layout_page_register_email);
        mobileTab = findViewById(R.id.wa_sdk_tab_login_mobile);
        emailTab = findViewById(R.id.wa_sdk_tab_login_email);
        mobileTab.setOnClickListener(this::onMobileTabClick);
        emailTab.setOnClickListener(this::onEmailTabClick);
        mobilePage = new MobileLoginView(this, loginState);
        // extraData is still "" here. showLogin later passes the real extra to each page.
        mobilePage.setLoginExtra(extraData);
        mobilePage.setCallback(this::onLoginResult);
        emailPage = new EmailLoginPage(this, loginState);
        emailPage.setLoginExtra(extraData);
        // The email page raises two events: register opens page 2, and login results join the same
        // path as the other pages.
        emailPage.setListener(new EmailLoginPage.EmailLoginListener() {
            @Override
            public void onRegisterClick() {
                showPage(2);
            }

            @Override
            public void onLoginResult(int resultCode, String message, WALoginResult result) {
                WAAccountLoginDialog.this.onLoginResult(resultCode, message, result);
            }
        });
        registerPage = new EmailSignupDialog(this, loginState);
        registerPage.setLoginExtra(extraData);
        registerPage.setListener(this::onLoginResult);
        // The login close cancels the dialog. The register close returns to the email tab (page
        // 1), not the mobile one.
        findViewById(R.id.wa_sdk_btn_close_login).setOnClickListener(this::onLoginClose);
        findViewById(R.id.wa_sdk_btn_close_register).setOnClickListener(this::onRegisterClose);
    }

    private void onRegisterClose(View view) {
        showPage(1);
    }

    private void initWindow(Context context) {
        // The content must be set here, before bindViews looks up views with findViewById.
        setContentView(R.layout.wa_sdk_dialog_login_winga);
        Resources resources = getContext().getResources();
        float screenW = resources.getDisplayMetrics().widthPixels;
        float screenH = resources.getDisplayMetrics().heightPixels;
        // The window width follows the screen's shorter side in landscape and its width in
        // portrait.
        boolean isPortrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (isPortrait) {
            // Example: a screen 1080 px wide in portrait gives a width of 1026 px.
            lp.width = (int) (screenW * 0.95f);
        } else {
            // In landscape the width comes from screen height. At 1080 px tall, the width is 1026
            // px.
            lp.width = (int) (screenH * 0.95f);
        }
        // Height follows the content of the visible page.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // initSdk must run before bindViews, because the pages are built with loginState.
        initSdk(context);
        bindViews(context);
    }

    private void onEmailTabClick(View view) {
        showPage(1);
    }

    private void onMobileTabClick(View view) {
        showPage(0);
    }

    private void onLoginClose(View view) {
        // Dialog.cancel ends in dismiss, and loginSucceeded is still false here, so this path
        // reports onCancel.
        cancel();
    }

    /**
     * 0 is mobile, 1 is email and 2 is register. Any other value shows the login page with no tab
     * selected and both tab layouts hidden.
     */
    private void showPage(int page) {
        if (page == 2) {
            loginPageView.setVisibility(View.GONE);
            registerPageView.setVisibility(View.VISIBLE);
            // The two login layouts keep their last visibility, which does not show because their
            // parent view is hidden.
            registerPage.setLayoutVisible(true);
        } else {
            loginPageView.setVisibility(View.VISIBLE);
            registerPageView.setVisibility(View.GONE);
            mobileTab.setSelected(page == 0);
            emailTab.setSelected(page == 1);
            mobilePage.setLayoutVisible(page == 0);
            emailPage.setLayoutVisible(page == 1);
        }
    }

    /**
     * loginRequired goes into the shared LoginFlags, and extraData goes to every page.
     */
    public static void show(Activity activity, boolean loginRequired, String extraData,
            WACallback loginCallback, WACallback resultCallback) {
        // Each call builds a fresh dialog, so no state carries over between shows.
        WAAccountLoginDialog dialog = new WAAccountLoginDialog(activity);
        dialog.showLogin(loginRequired, extraData, loginCallback, resultCallback);
    }

    @Override
    public void dismiss() {
        // Pages are released before the result is reported.
        mobilePage.release();
        emailPage.release();
        registerPage.release();
        // Logs whether the login succeeded under a fixed tag.
        LogUtil.d("WA_INTERFACE_4.10.0", "WA登录完成，结果:" + loginSucceeded);
        if (resultCallback != null) {
            if (loginSucceeded) {
                // Reports 200 with a null result. The login result itself goes through
                // loginCallback.
                resultCallback.onSuccess(200, "", null);
            } else {
                // Close button, back press and any other dismiss without a login result end here.
                resultCallback.onCancel();
            }
        }
        // The base dismiss runs last, after the pages are released and the result is reported.
        super.dismiss();
    }

    public void showLogin(boolean loginRequired, String extraData, WACallback loginCallback,
            WACallback resultCallback) {
        this.loginCallback = loginCallback;
        this.extraData = extraData;
        this.resultCallback = resultCallback;
        // Written into the shared flags, so all three pages see the same value.
        loginState.loginRequired = loginRequired;
        emailPage.setLoginExtra(extraData);
        mobilePage.setLoginExtra(extraData);
        registerPage.setLoginExtra(extraData);
        // Touching outside never closes the dialog. Only the close button or back does.
        setCanceledOnTouchOutside(false);
        // Every show opens on the mobile tab, whatever tab was used before.
        showPage(0);
        show();
    }

    /**
     * Every page result is forwarded as onSuccess, whatever its resultCode, and counts as success.
     */
    private void onLoginResult(int resultCode, String message, WALoginResult result) {
        if (loginCallback != null) {
            // The order is: loginCallback gets the page result first, then dismiss releases the
            // pages, then resultCallback gets 200 with an empty message.
            loginCallback.onSuccess(resultCode, message, result);
        }
        // The flag is set before dismiss so that dismiss reports success.
        loginSucceeded = true;
        dismiss();
    }
}
