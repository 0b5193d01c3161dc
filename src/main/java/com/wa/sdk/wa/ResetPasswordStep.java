/*
 * Handles the reset-password page of the forgotten-password dialog. submit checks that both
 * entries match and pass isValidPassword, then calls AccountManager.updatePassword with the
 * account and code given by setParams, behind a loading indicator that cancels the task when
 * dismissed. Success shows a message and closes the whole dialog, and failure shows an alert with
 * the code and message. release hides the loading indicator and cancels a running task, and is
 * meant for when the dialog goes away.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;

/**
 * Last page of the forgotten-password dialog: the new password, set with the checked code of the
 * account.
 */
public class ResetPasswordStep extends BaseDialogHelper {
    private final View page;
    private final EditText password1;
    private final EditText password2;
    /**
     * Element 0 is the account and element 1 the checked code. Until setParams runs, both elements
     * are null and would be sent as null.
     */
    private String[] params = new String[2];
    /**
     * The last task started, kept so that dismissing the loading indicator or calling release can
     * cancel it.
     */
    private AsyncTask task;

    public ResetPasswordStep(Dialog dialog) {
        super(dialog, null);
        page = findView(R.id.wa_layout_page_reset_password);
        password1 = (EditText) findView(R.id.wa_edt_new_password);
        password2 = (EditText) findView(R.id.wa_edt_new_password_confirm);
        findView(R.id.wa_btn_reset_password).setOnClickListener(new BaseViewHelper.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                submit();
            }
        });
    }

    /**
     * @param params the account (email) and the checked code
     */
    public void setParams(String[] params) {
        // The caller's array is stored as it is, so later changes to it show here too.
        this.params = params;
    }

    public void setPageVisible(boolean visible) {
        page.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void release() {
        hideLoading();
        cancelTask(task);
    }

    private void submit() {
        String password = password1.getText().toString();
        // Equality is checked before the password rule. With "abc1" and "abc2", the mismatch
        // message shows even if both break the rule.
        if (!password.equals(password2.getText().toString())) {
            showMessage(R.string.wa_sdk_twice_password_not_match);
            return;
        }
        if (!isValidPassword(password)) {
            showMessage(R.string.wa_sdk_password_rule_tips);
            return;
        }
        // The cancel lambda reads the task field when the loading is dismissed, so it cancels the
        // task assigned on the next line.
        showCancelableLoading(dialog -> cancelTask(task));
        task = AccountManager.getInstance().updatePassword(null, null, params[0], password, params[1], 1, false,
                new WACallback<WAResult<String>>() {
                    @Override
                    public void onSuccess(int code, String message, WAResult<String> result) {
                        hideLoading();
                        showMessage(R.string.wa_sdk_password_reset_successful);
                        // dialog here is the whole forgotten-password dialog, so success closes
                        // every page, not just this one.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String message, WAResult<String> result, Throwable throwable) {
                        hideLoading();
                        // The failure text is built with the server's code and message filled into
                        // the string resource.
                        showAlert(formatMessage(R.string.wa_sdk_update_password_failed, code, message));
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                    }
                });
    }
}
