/*
 * Runs an email registration form inside a parent dialog. It first sends an email verification
 * code, then validates the whole form and registers the account. The send button's
 * CodeCountDownTimer is started before the code request; on error or cancel it is cancelled and
 * finished at once to restore the button. Registration results go to reportRegisterResult with the
 * listener given to setListener. Failures can show or refresh the graphic-code row through
 * handleGraphCodeResult. release stops the timer and both tasks, dismisses loading and clears the
 * dialog field.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.track.LoginTrack;

public class EmailSignupDialog extends BaseDialogHelper {

    private EmailSignupListener listener;
    private View layout;
    private EditText emailInput;
    private EditText codeInput;
    private EditText password1Input;
    private EditText password2Input;
    private View graphCodeItem;
    private ImageView graphCodeImage;
    private EditText graphCodeInput;
    /**
     * Built in initViews on the send button; the send callbacks and release all use it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Both request tasks are kept so release, and a dialog cancel during registration, can pass
     * them to cancelTask.
     */
    private AsyncTask sendCodeTask;
    private AsyncTask registerTask;

    /**
     * initViews runs in the constructor, so the parent dialog must already hold every view it
     * looks up. The results are used without null checks.
     */
    public EmailSignupDialog(Dialog parent, LoginFlags flags) {
        super(parent, flags);
        initViews();
    }

    private void sendEmailCode() {
        String email = emailInput.getText().toString().trim();
        // An invalid email returns before the timer starts, so the send button stays usable.
        if (!isValidEmail(email)) {
            showMessage(R.string.wa_sdk_please_input_correct_email);
            return;
        }

        countDownTimer.start();
        sendCodeTask = AccountManager.getInstance().sendEmailVerificationCode(email,2,new WACallback() {

            public void handleSendCodeSuccess(int code, String message, WAResult data) {
                showMessage(R.string.wa_sdk_verification_code_has_sent_to_email);
                codeInput.setFocusable(true);
                codeInput.requestFocus();
            }

            @Override
            public void onError(int code, String message, Object data, Throwable e) {
                handleSendCodeError(code, message, (WAResult) data, e);
            }

            @Override
            public void onSuccess(int code, String message, Object data) {
                handleSendCodeSuccess(code, message, (WAResult) data);
            }

            public void handleSendCodeError(int code, String message, WAResult data, Throwable e) {
                // CountDownTimer.cancel does not call onFinish, so onFinish is called directly to
                // put the button back at once.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                showRequestError(code, message, data, e);
            }

            @Override
            public void onCancel() {
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }

        });

    }

    public void release() {
        countDownTimer.cancel();
        dismissLoading();
        cancelTask(sendCodeTask);
        cancelTask(registerTask);
        // Clearing the dialog reference here follows the timer, loading and task cleanup above it.
        dialog = null;
    }

    private void initViews() {
        layout = dialog.findViewById(R.id.wa_layout_email_signup);
        emailInput = dialog.findViewById(R.id.wa_edt_signup_email);
        codeInput = dialog.findViewById(R.id.wa_edt_code_email_signup);
        password1Input = dialog.findViewById(R.id.wa_edt_password_1);
        password2Input = dialog.findViewById(R.id.wa_edt_password_2);
        Button sendButton = dialog.findViewById(R.id.wa_btn_send_code_email_signup);
        sendButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                sendEmailCode();
            }
        });

        // The graphic-code row is shown or hidden by handleGraphCodeResult, and its visibility
        // decides whether submitRegister demands a graphic code.
        graphCodeItem = findChildView(R.id.wa_item_graph_code_email_signup);
        graphCodeImage = (ImageView) findChildView(R.id.wa_iv_graph_code_email_signup);
        graphCodeInput = (EditText)  findChildView(R.id.wa_edt_graph_code_email_signup);

        Button submitButton = dialog.findViewById(R.id.wa_btn_email_signup);
        submitButton.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                submitRegister();
            }
        });
        emailInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        emailInput.setOnEditorActionListener(new BaseViewHelper.SubmitOnEnterListener(sendButton));
        password2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        password2Input.setOnEditorActionListener(new BaseViewHelper.SubmitOnEnterListener(submitButton));
        // Created last, after sendButton exists, because the timer drives that button's state.
        countDownTimer = new BaseViewHelper.CodeCountDownTimer(sendButton);
    }

    private void submitRegister() {
        // Policy agreement is checked before any field, so nothing else is validated until it is
        // given.
        if (!getPolicy().agreed) {
            showMessage(R.string.please_agree_to_the_policy_first);
            return;
        }
        String email = emailInput.getText().toString().trim();
        // The code and both passwords are not trimmed, unlike the email and the graphic code, so
        // spaces count for matching and for the password rule.
        String code = codeInput.getText().toString();
        String password1 =  password1Input.getText().toString();
        String password2 =  password2Input.getText().toString();
        if (!isValidEmail(email)) {
            showMessage(R.string.wa_sdk_please_input_correct_email);
            return;
        }

        if (!isValidCode(code)) {
            showMessage(R.string.wa_sdk_Please_input_correct_verification_code);
            return;
        }

        // Stays empty when the graphic-code row is hidden, and is sent to register as is.
        String graphCode = "";
        if (graphCodeItem.getVisibility() == View.VISIBLE) {
            graphCode = graphCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(graphCode)) {
                showMessage(R.string.wa_sdk_please_input_correct_graph_code);
                return;
            }
        }

        // The match check comes before the rule check, so two different invalid passwords report a
        // mismatch.
        if (!password1.equals(password2)) {
            showMessage(R.string.wa_sdk_twice_password_not_match);
            return;
        }
        if (!isValidPassword(password1)) {
            showMessage(R.string.wa_sdk_password_rule_tips);
            return;
        }

        // From here on, cancelling the dialog cancels the register task.
        setCancelListener((dialog) -> cancelRegisterTask(dialog));

        // The start of the login attempt is tracked before the request is made.
        LoginTrack.getInstance().ghwInitiatedPlatformLogin(getContext(), "WINGA");

        registerTask = AccountManager.getInstance().register(email, password1, code, graphCode, flags, getPolicy().channel, new WACallback() {
            public void handleRegisterSuccess(int code, String message, WAResult data) {
                dismissLoading();
                // The email is saved as the last used one only on success, before the result is
                // reported.
                AccountManager.getInstance().getLoginSession().saveLastEmail(email);
                reportRegisterResult(code, message, data, listener, R.string.wa_sdk_register_failed);
            }

            @Override
            public void onError(int code, String message, Object data, Throwable e) {
                handleRegisterError(code, message, (WAResult) data, e);
            }

            @Override
            public void onSuccess(int code, String message, Object data) {
                handleRegisterSuccess(code, message, (WAResult) data);
            }

            public void handleRegisterError(int code, String message, WAResult data, Throwable e) {
                // Every failure is tracked with "400" and the code and message, then loading is
                // dismissed.
                LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "400", "code:"+code+" , message:"+message);
                dismissLoading();
                // -402 and 500 show short network and server messages, 4054 and 4033 show alerts,
                // and other codes show an alert built from the code and message.
                switch (code) {
                    case -402:
                        showMessage(R.string.wa_sdk_network_error);
                        break;
                    case 500:
                        showMessage(R.string.wa_sdk_server_error);
                        break;
                    case 4054:
                        showAlert(R.string.wa_sdk_email_already_exist);
                        break;
                    case 4033:
                        showAlert(R.string.wa_sdk_incorrect_verification_code);
                        break;
                    default:
                        showAlert(formatErrorMessage(R.string.wa_sdk_register_failed, code, message));
                        break;

                }
                // After the message, the graphic-code row is updated from the error code and data,
                // whatever the code was.
                handleGraphCodeResult(code, data, graphCodeItem, graphCodeInput, graphCodeImage);
            }

            @Override
            public void onCancel() {
                // Cancellation is tracked with "-100" and only dismisses loading; no message is
                // shown.
                LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "-100");
                dismissLoading();
            }
        });
    }

    private void cancelRegisterTask(DialogInterface dialog) {
        cancelTask(registerTask);
    }


    public void setListener(EmailSignupListener listener) {
        this.listener = listener;
    }



    public void setLayoutVisible(boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds nothing to BaseEmailListener.
     */
    public interface EmailSignupListener extends BaseEmailListener{

    }


}
