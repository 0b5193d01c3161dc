/*
 * Reads the email, the password and, when its row is shown, a graph code from the dialog's views.
 * It checks them locally and passes them to AccountManager.emailLogin under a loading view whose
 * cancel cancels the request. The shared LoginFlags gate the login on policyAgreed and supply
 * loginRequired. The start, error and cancel of each login are tracked through LoginTrack. The
 * email is remembered only after a success, and a failure hands the graph code views to
 * handleGraphCode for the next attempt.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.track.LoginTrack;

/**
 * Email login panel of the account dialog: email and password, with the links to the register
 * page and to the forgotten password.
 */
public class EmailLoginPage extends BaseDialogHelper {
    private EmailLoginListener listener;
    private View layout;
    private EditText emailInput;
    private EditText passwordInput;
    private View graphCodeLayout;
    private ImageView graphCodeImage;
    private EditText graphCodeInput;
    /**
     * The running login request, kept so the loading view and release can cancel it.
     */
    private AsyncTask loginTask;

    /**
     * Hears the register link and the login the page made.
     */
    public interface EmailLoginListener extends BaseEmailListener {
        void onRegisterClick();
    }

    public EmailLoginPage(Dialog dialog, LoginFlags flags) {
        super(dialog, flags);
        layout = findView(R.id.wa_layout_email_login);
        emailInput = (EditText) findView(R.id.wa_edt_login_email);
        // Prefills the email saved by the last successful login.
        emailInput.setText(AccountManager.getInstance().getLoginSession().getLastEmail());
        passwordInput = (EditText) findView(R.id.wa_edt_login_password);
        graphCodeLayout = findView(R.id.wa_item_graph_code_email_login);
        graphCodeImage = (ImageView) findView(R.id.wa_iv_graph_code_email_login);
        graphCodeInput = (EditText) findView(R.id.wa_edt_graph_code_email_login);
        Button loginButton = (Button) findView(R.id.wa_btn_login_email);
        loginButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                login();
            }
        });
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.setOnEditorActionListener(new BaseViewHelper.SubmitOnEnterListener(loginButton));
        findView(R.id.wa_tv_register_email).setOnClickListener(v -> {
            if (listener != null) {
                listener.onRegisterClick();
            }
        });
        findView(R.id.wa_tv_forgot_password).setOnClickListener(v -> new ForgotPasswordDialog(getContext(), false).show());
    }

    public void setListener(EmailLoginListener listener) {
        this.listener = listener;
    }

    public void setLayoutVisible(boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void release() {
        dismissLoading();
        cancelTask(loginTask);
        flags = null;
    }

    private void login() {
        // The policy check comes first, so nothing else is checked until the player agrees.
        if (!getFlags().policyAgreed) {
            showToast(R.string.please_agree_to_the_policy_first);
            return;
        }
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (!isValidEmail(email)) {
            showToast(R.string.wa_sdk_please_input_correct_email);
            return;
        }
        if (!isValidPassword(password)) {
            showToast(R.string.wa_sdk_password_rule_tips);
            return;
        }
        // An empty graph code is sent when the row is hidden; when the row is shown, a code is
        // required.
        String graphCode = "";
        if (graphCodeLayout.getVisibility() == View.VISIBLE) {
            graphCode = graphCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(graphCode)) {
                showToast(R.string.wa_sdk_please_input_correct_graph_code);
                return;
            }
        }
        // Cancelling the loading view cancels the login task.
        showLoading(dialog -> cancelTask(loginTask));
        // The start is tracked before the request is sent; the error and cancel branches below
        // track the end with 400 and -100.
        LoginTrack.getInstance().ghwInitiatedPlatformLogin(getContext(), "WINGA");
        loginTask = AccountManager.getInstance().emailLogin(email, password, graphCode, loginType,
                getFlags().loginRequired, new WACallback<WAResult<String>>() {
                    @Override
                    public void onSuccess(int code, String message, WAResult<String> result) {
                        dismissLoading();
                        // The email is saved before the result is handled, so the next time the
                        // page is built it is prefilled.
                        AccountManager.getInstance().getLoginSession().saveLastEmail(email);
                        handleLoginResult(code, message, result, listener);
                    }

                    @Override
                    public void onError(int code, String message, WAResult<String> result, Throwable throwable) {
                        LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "400",
                                "code:" + code + ", message:" + message);
                        dismissLoading();
                        handleLoginError(code, message, result, throwable);
                        // Runs after the error is shown, with the error code and result, and works
                        // on the graph code row, image and input for the next try.
                        handleGraphCode(code, result, graphCodeLayout, graphCodeInput, graphCodeImage);
                    }

                    @Override
                    public void onCancel() {
                        LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "-100");
                        dismissLoading();
                    }
                });
    }
}
