/*
 * Collects a new password twice, checks it, and asks AccountManager to update the password for the
 * mobile number and verification code passed in the fragment arguments. A successful update
 * returns data that is turned into a login session with AccountManager.login. That session is put
 * into the activity result, and the fragment then opens a real-name step or exits. Errors are
 * mapped by code to a toast, a server message, or an exit with a result code. The update task is
 * cancelled when the view is destroyed, and the back button reports RESULT_CANCELED.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.common.utils.CNProtectChecker;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

import org.json.JSONException;
import org.json.JSONObject;

public class CNSetPwdFragment extends BaseBindFragment {

    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    /**
     * Holds the task returned by updatePassword so onDestroyView can cancel it once the view is
     * gone.
     */
    private AsyncTask pendingTask = null;
    private AsyncTask pendingTaskSecond = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back goes through onPrepare, which sets RESULT_CANCELED before leaving, so the caller
        // sees a cancel rather than a stale result.
        if (R.id.ibtn_cn_user_titlebar_back == id) {
            onPrepare();
        } else if (R.id.btn_set_pwd_submit == id) {
            submit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_sdk_fragment_cn_set_pwd, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTask(pendingTask);
        cancelTask(pendingTaskSecond);
    }

    @SuppressWarnings("deprecation")
    private void submit() {
        // Both inputs are trimmed before checking and comparing, so "abc " and "abc" count as
        // equal.
        String newPassword = newPasswordInput.getText().toString().trim();
        do {
            if (StringUtil.isEmpty(newPassword)) {
                showShortToast(R.string.wa_sdk_new_password_is_empty);
                break;
            } else if (validatePassword(newPassword) != 0) {
                showShortToast(R.string.wa_sdk_please_enter_right_psw);
                break;
            }

            String confirmPassword = confirmPasswordInput.getText().toString().trim();
            if (StringUtil.isEmpty(confirmPassword)) {
                showShortToast(R.string.wa_sdk_please_enter_confirm_password);
                break;
            } else if (!confirmPassword.equals(newPassword)) {
                showShortToast(R.string.wa_sdk_password_is_diff);
                break;
            }

            // The loading dialog is shown only after every check passes, and each callback path
            // (success, error, cancel) dismisses it.
            showLoading(getString(R.string.wa_sdk_update_password_loading), false, false, null);

            // Without arguments the request goes out with an empty mobile number, an empty
            // verification code and caching off.
            Bundle args = getArguments();
            boolean enableCache = false;
            String mobile = "";
            String verificationCode = "";
            if (args != null) {
                enableCache = args.getBoolean("extra_enable_cache", false);
                mobile = args.getString("extra_mobile", "");
                verificationCode = args.getString("extra_verification_code", "");
            }
            // The nulls and the 1 are passed to updatePassword as they stand; only the mobile
            // number, new password, code and cache flag come from this screen.
            pendingTask = AccountManager.getInstance().updatePassword(null, mobile, null, newPassword, verificationCode, 1, enableCache, new WACallback() {
                @Override
                public void onSuccess(int code, String message, Object result) {
                    handleSuccess(code, message, (WAResult<String>) result);
                }

                @Override
                public void onError(int code, String message, Object result, Throwable tr) {
                    handleError(code, message, (WAResult) result, tr);
                }

                @Override
                public void onCancel() {
                    dismissLoading();
                }

                @SuppressWarnings("deprecation")
                public void handleSuccess(int code, String msg, WAResult<String> data) {
                    dismissLoading();
                    // A null result is treated as a failed update: a toast is shown, and no
                    // activity result is set.
                    if (data == null) {
                        LogUtil.e(SdkConstants.logTag, "CNSetPwdFragment--Update password: " + msg);
                        showShortToast(R.string.wa_sdk_update_password_faild);
                        return;
                    }
                    // The returned data string is turned into a login session; a null session is
                    // reported as a failed update as well.
                    WALoginResult sessionResult = AccountManager.getInstance().login("WINGA", data.getData());
                    if (sessionResult == null) {
                        LogUtil.e(SdkConstants.logTag, "CNSetPwdFragment--Update password failed: " + msg);
                        showShortToast(R.string.wa_sdk_update_password_faild);
                        return;
                    }

                    final Intent intent = new Intent();
                    // Reuses the incoming arguments bundle, so the result intent carries the
                    // original extras plus the login result.
                    Bundle args = getArguments();
                    if (args == null) {
                        args = new Bundle();
                    }
                    args.putParcelable("extra_login_result_data", sessionResult);
                    intent.putExtras(args);
                    // The result is set before choosing the next step, so it is in place whether
                    // the real-name screen opens or the app exits.
                    setActivityResult(Activity.RESULT_OK, intent);

                    int loginRna = WASdkOnlineParameter.getInstance().getClientParameter().getLoginRna();
                    // The online loginRna value and the user's real-name status decide whether a
                    // real-name screen is needed. When it is, the same bundle gains two type
                    // extras and goes to the new fragment.
                    if (CNProtectChecker.isShowRealNameLogin(loginRna, sessionResult.getUserRealNameStatus())) {
                        args.putInt("extra_real_name_type_2", loginRna);
                        args.putInt("extra_real_name_type_1", 1);
                        addFragment(RealNameFragmentFactory.newInstance(args));
                    } else {
                        exitApp();
                    }
                }

                public void handleError(int code, String msg, WAResult data, Throwable tr) {
                    dismissLoading();
                    // -402 and 500 get fixed toasts, 4080 shows the server message only, and
                    // unlisted codes get the generic failure toast.
                    switch (code) {
                        case -402:
                            showShortToast(R.string.wa_sdk_network_error);
                            break;
                        case 500:
                            showShortToast(R.string.wa_sdk_server_error);
                            break;
                        case 4080:
                            showShortMessage(msg);
                            break;
                        // For these two codes the error code itself becomes the result code before
                        // the fragment exits.
                        case 4072:
                        case 4073:
                            showShortMessage(msg);
                            setResultCode(code);
                            exitApp();
                            break;
                        case 4084:
                            handleDeleteResult(code, msg, data, tr);
                            break;
                        default:
                            showShortToast(R.string.wa_sdk_update_password_faild);
                            break;
                    }
                }

                // Parses the result data string as JSON into a WALoginResult carrying userId,
                // apply_delete_status and delete_date. The error code is passed as the activity
                // result code. If parsing fails, the intent stays null and the result is still set
                // with no data before exiting.
                private void handleDeleteResult(int code, String message, WAResult data, Throwable tr) {
                    Intent intent = null;
                    try {
                        JSONObject response = new JSONObject((String) data.getData());
                        WALoginResult waLoginResult = new WALoginResult();
                        waLoginResult.setCode(code);
                        waLoginResult.setMessage(message);
                        waLoginResult.setUserId(response.optString("userId"));
                        waLoginResult.setApplyDeleteStatus(response.optInt("apply_delete_status"));
                        waLoginResult.setDeleteDate(response.optString("delete_date"));

                        intent = new Intent();
                        Bundle args = getArguments();
                        if (args == null) {
                            args = new Bundle();
                        }
                        args.putParcelable("extra_login_result_data", waLoginResult);
                        intent.putExtras(args);
                    } catch (JSONException e) {
                        LogUtil.d("WA_INTERFACE_4.10.0", "账号删除CN结果解析失败：" + e.getMessage());
                    }
                    showShortMessage(message);
                    setActivityResult(code, intent);
                    exitApp();
                }
            });
        } while (false);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setResultCode(Activity.RESULT_CANCELED);
        goBack();
    }

    /**
     * With null args the fragment has no arguments, which submit covers with its defaults.
     */
    public static CNSetPwdFragment newInstance(Bundle args) {
        CNSetPwdFragment fragment = new CNSetPwdFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    private void initViews(View rootView) {
        ImageButton backButton = rootView.findViewById(R.id.ibtn_cn_user_titlebar_back);
        backButton.setImageResource(R.drawable.wa_sdk_back);
        backButton.setOnClickListener(this);

        TextView titleTextView = rootView.findViewById(R.id.tv_cn_user_titlebar_title);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.wa_sdk_rest_password);
        rootView.findViewById(R.id.iv_cn_user_titlebar_logo).setVisibility(View.GONE);

        newPasswordInput = rootView.findViewById(R.id.et_set_pwd_new);
        confirmPasswordInput = rootView.findViewById(R.id.et_set_pwd_confirm);
        // Both fields get the same filter, so typed and confirmed values are restricted alike
        // before the equals comparison.
        applyAsciiFilter(newPasswordInput);
        applyAsciiFilter(confirmPasswordInput);
        rootView.findViewById(R.id.btn_set_pwd_submit).setOnClickListener(this);
    }

}
