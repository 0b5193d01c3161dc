/*
 * Subclasses get the dialog and the LoginFlags from the constructor, and views are looked up in
 * that dialog. The input checks are plain regex or Patterns tests that show nothing, while failed
 * requests go through showRequestError, which maps known server codes to fixed toasts. A login
 * answer is handed to AccountManager.buildLoginResult, which stores the login before the listener
 * is told, and each outcome is reported to LoginTrack. handleGraphCode reveals the graph code row
 * when an answer asks for one.
 */
package com.wa.sdk.wa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.track.LoginTrack;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.common.utils.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the pages of the SDK's login and account dialogs: it finds their views in the dialog,
 * checks what the player types, shows the answers of the requests and turns a login answer into
 * the login result. Some jobs are asked for under several names; each is done once and the other
 * names hand on to it.
 */
public abstract class BaseDialogHelper extends BaseViewHelper {
    /**
     * findView searches this dialog, and its context is the one handed to BaseViewHelper.
     */
    protected Dialog dialog;
    /**
     * getPolicy reads this directly, so it must not be null when getPolicy runs.
     */
    protected LoginFlags flags;
    /**
     * The game's extra data for the login, sent with it.
     */
    protected String loginType = "";

    public BaseDialogHelper(Dialog dialog, LoginFlags flags) {
        // dialog must not be null, because its context is read before the field is set.
        super(dialog.getContext());
        this.dialog = dialog;
        this.flags = flags;
    }

    /**
     * Whether the player agreed to the policy, and the login extra the agreement goes with.
     */
    protected static class Policy {
        final boolean agreed;
        final String channel;

        Policy(boolean agreed, String channel) {
            this.agreed = agreed;
            this.channel = channel;
        }
    }

    /**
     * Hears a login a page made.
     */
    public interface BaseEmailListener {
        void onLoginResult(int resultCode, String message, WALoginResult result);
    }

    public void setLoginExtra(String extra) {
        // Null is stored as an empty string, so loginType is never null.
        loginType = extra == null ? "" : extra;
    }

    public LoginFlags getFlags() {
        return flags;
    }

    protected Policy getPolicy() {
        // The Policy's channel is loginType, the login extra, not a value of its own.
        return new Policy(flags.policyAgreed, loginType);
    }

    protected View findView(int id) {
        return dialog.findViewById(id);
    }

    protected View findChildView(int id) {
        return findView(id);
    }

    protected View findViewById(int id) {
        return findView(id);
    }

    // ------------------------------------------------ messages

    protected void showToast(int resId) {
        showToast(getContext().getString(resId));
    }

    protected void showMessage(int resId) {
        showToast(resId);
    }

    /**
     * Errors shown through these names use an alert dialog rather than a toast, so the player must
     * dismiss them.
     */
    protected void showErrorMessage(int resId) {
        showAlert(resId);
    }

    protected void showErrorMessage(String message) {
        showAlert(message);
    }

    protected void showAlert(int resId) {
        showAlert(getContext().getString(resId));
    }

    protected void showAlert(String message) {
        // Each call builds a new AlertDialog with one OK button that only closes it; nothing here
        // keeps or dismisses it.
        new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * @return the text of resId followed by the code and the server's message
     */
    protected String formatMessage(int resId, int code, String message) {
        // Example: a resource reading "Login failed", code 4001 and message "Expired" give "Login
        // failed (4001): Expired"; an empty message drops the colon part.
        return getContext().getString(resId) + " (" + code + ")" + (TextUtils.isEmpty(message) ? "" : ": " + message);
    }

    protected String formatErrorMessage(int resId, int code, String message) {
        return formatMessage(resId, code, message);
    }

    protected void notifyError(int code, String message, WALoginResult result, Throwable throwable) {
        showRequestError(code, message, result, throwable);
    }

    // ------------------------------------------------ loading

    protected void showLoading(DialogInterface.OnCancelListener cancelListener) {
        // Both showLoading and setCancelListener show the cancelable loading, so setCancelListener
        // does more than set the listener.
        showCancelableLoading(cancelListener);
    }

    protected void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        showCancelableLoading(cancelListener);
    }

    protected void dismissLoading() {
        hideLoading();
    }

    // ------------------------------------------------ checks

    protected boolean isValidEmail(String email) {
        // An empty or null email fails first; otherwise Android's Patterns.EMAIL_ADDRESS decides
        // the format.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    protected boolean validateEmail(String email) {
        return isValidEmail(email);
    }

    /**
     * A verification code is 4 to 8 digits.
     */
    protected boolean isValidCode(String code) {
        // Digits only, 4 to 8 of them: "1234" passes, while "123" and "12a4" fail; null fails
        // without throwing.
        return code != null && code.matches("\\d{4,8}");
    }

    protected boolean validateVerificationCode(String code) {
        return isValidCode(code);
    }

    protected boolean isValidSmsCode(String code) {
        return isValidCode(code);
    }

    protected boolean isCodeValid(String code) {
        return isValidCode(code);
    }

    /**
     * A password is 6 to 20 letters and digits, with at least one of each.
     */
    protected boolean isValidPassword(String password) {
        // The lookaheads require at least one letter and one digit, and the class then allows only
        // ASCII letters and digits, 6 to 20 of them: "abc123" passes, while "abcdef" and "abc12!"
        // fail.
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,20}");
    }

    /**
     * A mobile number, without its dialing code, is 5 to 15 digits.
     */
    protected boolean isValidMobile(String mobile) {
        // Only the digit count is checked: "12345" passes, and "+8612345" fails on the plus sign.
        return mobile != null && mobile.matches("\\d{5,15}");
    }

    protected boolean isMobileValid(String mobile) {
        return isValidMobile(mobile);
    }

    // ------------------------------------------------ answers of requests

    /**
     * Tells the player why a request failed.
     */
    protected void showRequestError(int code, String message, WAResult data, Throwable throwable) {
        // Known codes get fixed messages that leave out the server's text; any other code shows
        // the login-failed text with its code and message, whatever the request was.
        switch (code) {
            case -402:
                showErrorToast(R.string.wa_sdk_network_error);
                break;
            case 500:
                showErrorToast(R.string.wa_sdk_server_error);
                break;
            case 4033:
                showErrorToast(R.string.wa_sdk_incorrect_verification_code);
                break;
            case 4036:
            case 4057:
            case 4058:
                showErrorToast(R.string.wa_sdk_incorrect_account_or_password);
                break;
            default:
                showToast(formatMessage(R.string.wa_sdk_login_failed, code, message));
                break;
        }
    }

    protected void reportError(int code, String message, WAResult data, Throwable throwable) {
        showRequestError(code, message, data, throwable);
    }

    protected void handleSendCodeError(int code, String message, WAResult data, Throwable throwable) {
        showRequestError(code, message, data, throwable);
    }

    protected void handleError(int code, String message, WAResult data, Throwable throwable) {
        showRequestError(code, message, data, throwable);
    }

    protected void handleLoginError(int code, String message, WAResult data, Throwable throwable) {
        showRequestError(code, message, data, throwable);
    }

    /**
     * When the server asks for a graph code (its answer carries "graphCodeUrl"), the graph code row
     * shows with the image of the code and an empty field.
     */
    protected void handleGraphCode(int code, WAResult data, View row, EditText input, ImageView image) {
        JSONObject answer = toJson(data);
        // optString gives "" for a missing key, so a missing url and an empty url both leave the
        // row as it is.
        String url = answer == null ? "" : answer.optString("graphCodeUrl");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        row.setVisibility(View.VISIBLE);
        // The field is cleared because a new image makes any graph code already typed stale.
        input.setText("");
        ImageUtils.loadImage(getContext(), url, image, null);
    }

    protected void handleGraphCodeResult(int code, WAResult data, View row, EditText input, ImageView image) {
        handleGraphCode(code, data, row, input, image);
    }

    protected void handleResult(int code, WAResult data, View row, EditText input, ImageView image) {
        handleGraphCode(code, data, row, input, image);
    }

    /**
     * Turns the server's login answer into the login result for the listener; an answer that
     * holds no login is reported with failResId.
     */
    protected void reportRegisterResult(int code, String message, WAResult data, BaseEmailListener listener,
                                        int failResId) {
        // The answer is passed on as text, with "WINGA" as the fallback platform. Null data inside
        // the result becomes the text "null", which does not parse as a JSON object, so it too
        // ends as a failure.
        WALoginResult result = data == null ? null
                : AccountManager.getInstance().buildLoginResult("WINGA", String.valueOf(data.getData()));
        if (result == null) {
            // A failure is tracked as "400" together with the code and message, whatever the
            // server's code was, and the alert uses failResId.
            LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "400", "code:" + code + " , message:" + message);
            showAlert(formatMessage(failResId, code, message));
            return;
        }
        // Success is tracked before the listener runs; with a null listener the login is still
        // stored and tracked.
        LoginTrack.getInstance().ghwPostThirdPartyLogin(getContext(), "WINGA", "200");
        if (listener != null) {
            listener.onLoginResult(code, message, result);
        }
    }

    protected void handleLoginResult(int code, String message, WAResult data, BaseEmailListener listener) {
        // Login answers take the same path, with the login-failed text as their failure message.
        reportRegisterResult(code, message, data, listener, R.string.wa_sdk_login_failed);
    }

    private static JSONObject toJson(WAResult data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        try {
            // The data may be any object: String.valueOf turns it into text before parsing, and
            // text that is not a JSON object gives null.
            return new JSONObject(String.valueOf(data.getData()));
        } catch (JSONException e) {
            return null;
        }
    }
}
