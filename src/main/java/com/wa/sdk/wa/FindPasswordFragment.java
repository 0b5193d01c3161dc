/*
 * Runs the phone-number password-recovery step: the user requests an SMS code, types it, and on a
 * good check moves to CNSetPwdFragment with the number and code. requestVerificationCode disables
 * the code button and starts a once-a-second countdown through the Handler, which handleMessage
 * keeps rescheduling until it re-enables the button. Both network calls go through AccountManager
 * and keep their AsyncTask so the loading dialog's cancel and onDestroyView can stop them. The
 * codeSent flag and the button's enabled state together decide whether the keyboard's next action
 * may request another code.
 */
package com.wa.sdk.wa;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.StringUtil;

import java.util.Locale;

public class FindPasswordFragment extends BaseBindFragment implements Handler.Callback {

    private EditText mobileInput;
    private Button codeButton;
    private EditText codeInput;
    /**
     * Bound to this fragment as its callback, so every message, including the countdown ticks of
     * what 1, lands in handleMessage on the thread that created the fragment.
     */
    private Handler handler = new Handler(this);

    /**
     * Loaded in onCreate, before onCreateView, so it is set before any countdown text is
     * formatted.
     */
    private String countdownFormat;

    private AsyncTask sendCodeTask = null;
    private AsyncTask verifyTask = null;

    private boolean codeSent = false; // 是否已发送过验证码
    /**
     * Validates both inputs, then asks AccountManager.resetPassword to check the SMS code; only
     * the success callback continues the flow.
     */
    private void verifyCode() {
        final String mobile = mobileInput.getText().toString().trim();
        if (!validateMobile(mobile)) {
            return;
        }

        final String code = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            showTip(R.string.wa_sdk_validate_code_is_empty);
            return;
        }

        Bundle arguments = getArguments();
        // Falls back to type 1 when the fragment has no arguments or the key is absent, the same
        // rule requestVerificationCode uses.
        int verificationType = arguments != null ? arguments.getInt("extra_verification_type", 1) : 1;

        showCancelableLoadingWithMessage(getString(R.string.wa_sdk_verify_verification_code), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelTask(verifyTask);
            }
        });
        // The second and fourth arguments are null here; FindPasswordHelper fills those slots with
        // an email and a graph code.
        verifyTask = AccountManager.getInstance().resetPassword(
                mobile,
                null,
                code,
                null,
                verificationType,
                new WACallback() {
                    public void handleSuccess(int resultCode, String message, WAResult data) {
                        dismissLoadingDialog();
                        // 跳转设置密码
                        Bundle params = getArguments();
                        if (params == null) {
                            params = new Bundle();
                        }
                        params.putString("extra_mobile", mobile);
                        params.putString("extra_verification_code", code);
                        navigateTo(CNSetPwdFragment.newInstance(params));
                    }

                    @Override
                    public void onCancel() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(int resultCode, String message, Object result, Throwable e) {
                        handleError(resultCode, message, (WAResult) result, e);
                    }

                    @Override
                    public void onSuccess(int resultCode, String message, Object result) {
                        handleSuccess(resultCode, message, (WAResult) result);
                    }

                    public void handleError(int resultCode, String message, WAResult data, Throwable e) {
                        dismissLoadingDialog();
                        // Only -402 and 500 get their own tips; any other code is shown as a wrong
                        // verification code.
                        switch (resultCode) {
                            case -402: {
                                showTip(R.string.wa_sdk_network_error);
                            }
                            break;
                            case 500: {
                                showTip(R.string.wa_sdk_server_error);
                            }
                            break;
                            default: {
                                showTip(R.string.wa_sdk_validate_code_error);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: { // 计时
                int time = msg.arg1 - 1;
                if (time < 0) {
                    if (codeButton != null) {
                        codeButton.setEnabled(true);
                        codeButton.setText(R.string.wa_sdk_request_vaild_code);
                        // Cleared only here, so a code may be requested again once the wait ends.
                        codeSent = false;
                    }
                } else {
                    if (codeButton != null) {
                        codeButton.setEnabled(false);
                        codeButton.setText(String.format(Locale.getDefault(), countdownFormat, String.valueOf(time)));
                    }
                    handler.sendMessageDelayed(handler.obtainMessage(1, time, 0), 1000);
                }
            }
            return true;
            default: {
                // Any other message hides the loading dialog and is reported as unhandled.
                hideLoading();
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ibtn_cn_user_titlebar_back == id) {
            goBack();
        } else if (R.id.btn_find_or_update_pwd_get_verification_code == id) {
            requestVerificationCode();
        } else if (R.id.btn_find_or_update_pwd_next == id) {
            verifyCode();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countdownFormat = getString(R.string.wa_sdk_request_validate_code_need_time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_sdk_fragment_cn_find_or_update_pwd, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks, which would otherwise write into the button of a destroyed view,
        // then cancels both requests.
        handler.removeMessages(1);
        cancelTask(sendCodeTask);
        cancelTask(verifyTask);
    }

    /**
     * The countdown starts before the request is sent, so the button is locked even while the
     * request is in flight; both failure paths undo it.
     */
    private void requestVerificationCode() {
        String mobile = mobileInput.getText().toString().trim();
        if (!validateMobile(mobile)) {
            return;
        }

        Bundle arguments = getArguments();
        int verificationType = arguments != null ? arguments.getInt("extra_verification_type", 1) : 1;

        int maxWaitTime = 60;
        codeButton.setEnabled(false);
        // Shows the full 60 straight away, since the first tick only comes one second later.
        codeButton.setText(String.format(Locale.getDefault(), countdownFormat, String.valueOf(maxWaitTime)));
        handler.sendMessageDelayed(handler.obtainMessage(1, maxWaitTime, 0), 1000);

        sendCodeTask = AccountManager.getInstance().sendVerificationCode(
                mobile,
                verificationType,
                new WACallback() {
                    public void handleSuccess(int code, String message, WAResult data) {
                        showTip (R.string.wa_sdk_send_validate_code_success);
                        codeInput.setFocusable(true);
                        codeInput.requestFocus();
                        codeSent = true;
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the request ends the countdown at once and restores the
                        // button, so the user can try again.
                        codeSent = false;
                        handler.removeMessages(1);
                        if (codeButton != null) {
                            codeButton.setEnabled(true);
                            codeButton.setText(R.string.wa_sdk_request_vaild_code);
                        }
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
                        codeSent = false;
                        handler.removeMessages(1);
                        if (codeButton != null) {
                            codeButton.setEnabled(true);
                            codeButton.setText(R.string.wa_sdk_request_vaild_code);
                        }
                        switch (code) {
                            case -402: {
                                showTip(R.string.wa_sdk_network_error);
                            }
                            break;
                            case 500: {
                                showTip(R.string.wa_sdk_server_error);
                            }
                            break;
                            default: {
                                // Non-listed errors show the server's message, or a fixed fallback
                                // text when it is empty.
                                String msg = StringUtil.isEmpty(message) ? "未知错误" : message;
                                showTipText(msg);
                            }
                        }
                    }
                });
    }

    @Override
    public void goBack() {
        super.goBack();
        // Hides any loading dialog left open after the back navigation.
        hideLoading();
    }

    /**
     * With null params no arguments are set, so later reads of the verification type use 1.
     */
    public static FindPasswordFragment newInstance(Bundle params) {
        FindPasswordFragment fragment = new FindPasswordFragment();
        if (params != null) {
            fragment.setArguments(params);
        }
        return fragment;
    }

    private void initViews(View v) {
        ImageButton vBack = v.findViewById(R.id.ibtn_cn_user_titlebar_back);
        vBack.setImageResource(R.drawable.wa_sdk_back);
        vBack.setOnClickListener(this);
        TextView vTitle = v.findViewById(R.id.tv_cn_user_titlebar_title);
        vTitle.setVisibility(View.VISIBLE);
        vTitle.setText(R.string.wa_sdk_update_psw);
        View vLogo = v.findViewById(R.id.iv_cn_user_titlebar_logo);
        vLogo.setVisibility(View.GONE);

        mobileInput = v.findViewById(R.id.et_find_or_update_pwd_mobile);
        codeButton = v.findViewById(R.id.btn_find_or_update_pwd_get_verification_code);
        codeButton.setOnClickListener(this);
        codeInput = v.findViewById(R.id.et_find_or_update_pwd_verification_code);

        v.findViewById(R.id.btn_find_or_update_pwd_next).setOnClickListener(this);

        mobileInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard "next" on the mobile field requests a code unless one is already
                // sent or pending. Returning false leaves the action to the default IME handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (codeSent || !codeButton.isEnabled()) {
                        return false;
                    }
                    requestVerificationCode();
                    return true;
                }
                return false;
            }
        });
    }
}
