/*
 * Runs the email binding flow on the views of the given dialog. The send button checks the
 * address, starts the countdown and asks AccountManager for a code. The bind button checks the
 * address, code and password, then calls bindAccount under a cancelable loading view. Both running
 * tasks are kept in fields so that cleanup, and the loading view's cancel, can stop them. Success
 * reaches the caller only through the EmailBindCallback set by setCallback, with a result built
 * here.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.user.model.WABindResult;

/**
 * Email tab of the bind dialog: the address, the code sent to it and the password the account
 * gets for an email login.
 */
class EmailBindPage extends BaseDialogHelper {
    private final View emailLayout;
    private final EditText emailInput;
    private final EditText codeInput;
    private final EditText passwordInput;
    private final CountDownTimer countDownTimer;
    /**
     * The latest send-code request; it is replaced on each send and cancelled by cleanup.
     */
    private AsyncTask sendCodeTask;
    /**
     * The latest bind request; it is cancelled from the loading view or by cleanup.
     */
    private AsyncTask bindTask;
    private EmailBindCallback callback;

    public EmailBindPage(Dialog dialog) {
        super(dialog, null);
        emailLayout = findView(R.id.wa_layout_page_email);
        emailInput = (EditText) findView(R.id.wa_edt_bind_email);
        codeInput = (EditText) findView(R.id.wa_edt_bind_email_code);
        passwordInput = (EditText) findView(R.id.wa_edt_bind_email_password);
        Button sendCodeButton = (Button) findView(R.id.wa_btn_send_bind_email_code);
        sendCodeButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                sendCode();
            }
        });
        Button bindButton = (Button) findView(R.id.wa_btn_bind_email);
        bindButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                bindEmail();
            }
        });
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.setOnEditorActionListener(new BaseViewHelper.SubmitOnEnterListener(bindButton));
        countDownTimer = new BaseViewHelper.CodeCountDownTimer(sendCodeButton);
    }

    public void setCallback(EmailBindCallback callback) {
        this.callback = callback;
    }

    public void setVisible(boolean visible) {
        emailLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops the countdown, the loading view and both tasks before dropping the dialog reference.
     */
    public void cleanup() {
        countDownTimer.cancel();
        hideLoading();
        cancelTask(sendCodeTask);
        cancelTask(bindTask);
        dialog = null;
    }

    private void sendCode() {
        String email = emailInput.getText().toString().trim();
        if (!isValidEmail(email)) {
            showShortToast(R.string.wa_sdk_please_input_correct_email);
            return;
        }
        // The countdown starts before the request goes out. The error and cancel branches stop it
        // and then call onFinish themselves, since CountDownTimer.cancel does not run onFinish.
        countDownTimer.start();
        // The same 7 is passed to bindAccount below.
        sendCodeTask = AccountManager.getInstance().sendEmailCode(email, 7, new WACallback<WAResult>() {
            @Override
            public void onSuccess(int code, String message, WAResult result) {
                showShortToast(R.string.wa_sdk_verification_code_has_sent_to_email);
                codeInput.requestFocus();
            }

            @Override
            public void onError(int code, String message, WAResult result, Throwable throwable) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
                handleSendCodeError(code, message, result, throwable);
            }

            @Override
            public void onCancel() {
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        });
    }

    private void bindEmail() {
        final String email = emailInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // The password is not trimmed, unlike the email and code, so spaces count toward it.
        String password = passwordInput.getText().toString();
        // The checks run in the order address, code, password, and only the first failure is
        // shown.
        if (!isValidEmail(email)) {
            showShortToast(R.string.wa_sdk_please_input_correct_email);
        } else if (!isValidCode(code)) {
            showShortToast(R.string.wa_sdk_Please_input_correct_verification_code);
        } else if (!isValidPassword(password)) {
            showShortToast(R.string.wa_sdk_password_rule_tips);
        } else {
            // Cancelling the loading view cancels the bind request.
            showCancelableLoading(dialog -> cancelTask(bindTask));
            bindTask = AccountManager.getInstance().bindAccount(null, null, email, password, code, 7, false,
                    new WACallback<WAResult>() {
                        @Override
                        public void onSuccess(int code, String message, WAResult result) {
                            hideLoading();
                            // Without a callback, a successful bind only hides the loading view.
                            if (callback != null) {
                                // The result is filled in here with fixed values (200, success,
                                // WINGA) plus the bound email; nothing from the server's result is
                                // copied.
                                WABindResult bound = new WABindResult();
                                bound.setCode(200);
                                bound.setMessage("success");
                                bound.setPlatform("WINGA");
                                bound.setEmail(email);
                                callback.onBound(bound);
                            }
                        }

                        @Override
                        public void onError(int code, String message, WAResult result, Throwable throwable) {
                            hideLoading();
                            handleError(code, message, result, throwable);
                        }

                        @Override
                        public void onCancel() {
                            hideLoading();
                        }
                    });
        }
    }

    public interface EmailBindCallback {
        void onBound(WABindResult result);
    }
}
