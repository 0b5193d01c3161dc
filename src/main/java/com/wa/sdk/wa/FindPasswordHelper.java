/*
 * Drives the email-based password reset inside a dialog: the user requests an email code, enters
 * it (plus a graph code when that row is visible) and submits. A CountDownTimer locks the
 * send-code button while a code is pending and is reset by hand whenever that request fails or is
 * cancelled. On success the email and code are kept in results before the OnSuccessListener fires,
 * so the listener can read them through getResults. release must be called when the dialog goes
 * away to stop the timer and both requests.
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

/**
 * 找回密码。
 */
class FindPasswordHelper extends BaseDialogHelper {

    private EditText emailField;
    private EditText emailCodeField;
    private View graphCodeLayout;
    private ImageView graphCodeImage;
    private EditText graphCodeField;
    private CountDownTimer countdownTimer;

    private View pageLayout;

    /**
     * Index 0 gets the email and index 1 the code on success; index 2 is not written here.
     */
    private final String[] results = new String[3];

    private OnSuccessListener listener;

    private AsyncTask emailCodeTask;
    private AsyncTask submitTask;
    public FindPasswordHelper(Dialog dialog) {
        super(dialog, null);
        initViews();
    }

    /**
     * Returns the array itself, so a later success overwrites values a caller already holds.
     */
    public String[] getResults() {
        return results;
    }

    /**
     * countdownTimer is always set by the constructor, so it can be cancelled without a null
     * check; the dialog reference is dropped last.
     */
    public void release() {
        countdownTimer.cancel();
        hideLoading();
        cancelTask(emailCodeTask);
        cancelTask(submitTask);
        dialog = null;
    }

    /**
     * Bound as the loading dialog's cancel listener; it stops only the reset request, not an
     * email-code request.
     */
    private void onDialogCancel(DialogInterface dialog) {
        cancelTask(submitTask);
    }

    public void setListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    public void setPageVisible(boolean visible) {
        pageLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnSuccessListener {
        void onSuccess();
    }

    private void initViews() {
        pageLayout = dialog.findViewById(R.id.wa_layout_page_find_password);
        emailField = dialog.findViewById(R.id.wa_edt_email);
        emailCodeField = dialog.findViewById(R.id.wa_edt_email_code);
        Button btnGetEmailCode = dialog.findViewById(R.id.wa_btn_send_email_code);
        // Both buttons use throttled listeners, so quick repeated taps do not send duplicate
        // requests.
        btnGetEmailCode.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                requestEmailCode();
            }
        });
        graphCodeLayout = findView(R.id.wa_item_graph_code);
        graphCodeImage = (ImageView)findView(R.id.wa_iv_graph_code);
        graphCodeField = (EditText) findView(R.id.wa_edt_graph_code);
        Button btnFindPassword = dialog.findViewById(R.id.wa_btn_find_password);
        btnFindPassword.setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                submitPasswordReset();
            }
        });
        emailField.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // The keyboard action on each field triggers the matching button, so typing and tapping go
        // through the same path.
        emailField.setOnEditorActionListener(new BaseViewHelper.SubmitOnEnterListener(btnGetEmailCode));
        emailCodeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        emailCodeField.setOnEditorActionListener(new BaseViewHelper.SubmitOnEnterListener(btnFindPassword));
        countdownTimer = new BaseViewHelper.CodeCountDownTimer(btnGetEmailCode);
    }

    private void requestEmailCode() {
        String email = emailField.getText().toString().trim();
        if (!validateEmail(email)) {
            showMessage(R.string.wa_sdk_please_input_correct_email);
            return;
        }
        // The timer starts before the request returns, locking the button at once.
        countdownTimer.start();
        emailCodeTask = AccountManager.getInstance().sendEmailCode(email, 1, new WACallback() {
            public void handleSuccess(int code, String message, WAResult data) {
                showMessage(R.string.wa_sdk_verification_code_has_sent_to_email);
                emailCodeField.setFocusable(true);
                emailCodeField.requestFocus();
            }

            @Override
            public void onCancel() {
                countdownTimer.cancel();
                // CountDownTimer.cancel does not call onFinish, so it is called directly to
                // restore the button now rather than when the countdown would have ended.
                countdownTimer.onFinish();
            }

            @Override
            public void onError(int code, String message, Object result, Throwable e) {
                handleError(code, message, (WAResult) result, e);
            }

            @Override
            public void onSuccess(int code, String message, Object result) {
                handleSuccess(code, message, (WAResult) result);
            }

            public void handleError(int code, String message, WAResult data, Throwable e) {
                countdownTimer.cancel();
                countdownTimer.onFinish();
                reportError(code, message, data, e);
            }
        });
    }

    private void submitPasswordReset() {
        String email = emailField.getText().toString().trim();
        String emailCode = emailCodeField.getText().toString();
        if (!validateEmail(email)) {
            showMessage(R.string.wa_sdk_please_input_correct_email);
            return;
        }
        if (!validateVerificationCode(emailCode)) {
            showMessage(R.string.wa_sdk_Please_input_correct_verification_code);
            return;
        }
        String graphCode = "";
        // A graph code is required only while its row is visible; otherwise an empty string is
        // sent.
        if (graphCodeLayout.getVisibility() == View.VISIBLE) {
            graphCode = graphCodeField.getText().toString().trim();
            if (TextUtils.isEmpty(graphCode)) {
                showMessage(R.string.wa_sdk_please_input_correct_graph_code);
                return;
            }
        }
        // Cancelling this loading dialog reaches onDialogCancel, which cancels submitTask.
        showCancelableLoading(this::onDialogCancel);
        submitTask = AccountManager.getInstance().resetPassword(null, email, emailCode, graphCode, 1, new WACallback() {
            public void handleSuccess(int code, String message, WAResult data) {
                hideLoading();
                // Stored before the listener runs so it can read them through getResults.
                results[0] = email;
                results[1] = emailCode;
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                hideLoading();
            }

            @Override
            public void onError(int code, String message, Object result, Throwable e) {
                handleError(code, message, (WAResult) result, e);
            }

            @Override
            public void onSuccess(int code, String message, Object result) {
                handleSuccess(code, message, (WAResult) result);
            }

            public void handleError(int code, String message, WAResult data, Throwable e) {
                hideLoading();
                // -402 and 500 use plain messages; 4033 and every other code use showErrorMessage,
                // the default one including the code and server message.
                switch (code) {
                    case -402: {
                        showMessage(R.string.wa_sdk_network_error);
                    }
                    break;
                    case 500: {
                        showMessage(R.string.wa_sdk_server_error);
                    }
                    break;
                    case 4033: {
                        showErrorMessage(R.string.wa_sdk_incorrect_verification_code);
                    }
                    break;
                    default: {
                        showErrorMessage(formatMessage(R.string.wa_sdk_update_password_failed, code, message));
                    }
                }
                // Runs after every error, handing the code, result and graph-code views to the
                // base class's handleResult.
                handleResult(code, data, graphCodeLayout, graphCodeField, graphCodeImage);
            }
        });
    }
}
