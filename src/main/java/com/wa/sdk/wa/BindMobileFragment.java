/*
 * Binds a phone number to the current account: the user enters a number, requests a verification
 * code, then enters the code and a password and submits. One Handler drives the countdown on the
 * code button by re-posting message 1 with a decreasing arg1 each second. The code callbacks and
 * onDestroyView stop it by removing message 1. Both requests run as tasks kept in fields so
 * onDestroyView can cancel them. After a successful bind, or on back, the fragment either opens
 * the real-name screen built from its arguments or calls exitApp, depending on the login result
 * and the online real-name setting.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.common.utils.CNProtectChecker;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.user.WALoginSession;

import java.util.Locale;

public class BindMobileFragment extends BaseBindFragment implements Handler.Callback {

    /**
     * Format string read in onCreate and filled with the remaining seconds, as a string, for every
     * countdown label on the code button.
     */
    private String countdownFormat;
    private Button getCodeButton;
    private EditText userNameInput; // 手机号
    private EditText codeInput; // 验证码
    private EditText passwordInput; // 密码
    /**
     * Both request tasks are kept so onDestroyView can pass them to cancelTask.
     */
    private AsyncTask codeRequestTask = null;
    private AsyncTask bindRequestTask = null;
    /**
     * Set only when the server confirms a code was sent, and cleared when the countdown runs out.
     * The IME Next handler checks it so it does not request a second code.
     */
    private boolean codeSent = false;

    /**
     * Messages with what 1 are countdown ticks; arg1 carries the number last shown.
     */
    private Handler handler = new Handler(this);

    /**
     * With null arguments the fragment has none, so later code replaces a null getArguments() with
     * defaults.
     */
    public static BindMobileFragment newInstance(Bundle arguments) {
        BindMobileFragment fragment = new BindMobileFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message other than the countdown tick navigates back and reports the message as not
        // handled.
        if (msg.what != 1) {
            goBack();
            return false;
        }
        // arg1 is the value shown before this tick, so arg1 = 60 makes count 59.
        int count = msg.arg1 - 1;
        // Below zero the countdown is over: the button is enabled again with its normal label, and
        // codeSent is cleared so Next can request a code once more.
        if (count < 0) {
            if (getCodeButton != null) {
                getCodeButton.setEnabled(true);
                getCodeButton.setText(R.string.wa_sdk_request_vaild_code);
                codeSent = false;
            }
        } else {
            if (getCodeButton != null) {
                getCodeButton.setEnabled(false);
                getCodeButton.setText(String.format(Locale.getDefault(), countdownFormat, String.valueOf(count)));
            }
            // Re-posting after one second keeps the chain of ticks going; removing message 1 is
            // the only way to stop it early.
            handler.sendMessageDelayed(handler.obtainMessage(1, count, 0), 1000);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title-bar back button goes through onPrepare, so the result code and the real-name
        // check apply as they do for back.
        if (R.id.ibtn_cn_user_titlebar_back == id) {
            onPrepare();
        } else if (R.id.btn_bind_mobile_get_verification_code == id) {
            requestVerificationCode();
        } else if (R.id.btn_bind_mobile_confirm == id) {
            submitBind();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation and used by the first label in requestVerificationCode and by
        // every later tick.
        countdownFormat = getString(R.string.wa_sdk_request_validate_code_need_time);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_sdk_fragment_cn_bind_mobile, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are removed so handleMessage no longer updates the button after the view
        // is gone.
        handler.removeMessages(1);
        cancelTask(codeRequestTask);
        cancelTask(bindRequestTask);
    }

    /**
     * Checks run in order (phone number, non-empty code, then a password for which
     * validatePassword returns 0) and the method returns at the first failure. bindAccount then
     * gets the phone number as both of its first two arguments and null as the third.
     */
    private void submitBind() {
        String userName = userNameInput.getText().toString().trim();
        if (!validateUserName(userName)) {
            return;
        }

        String code = codeInput.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            showShortToast(R.string.wa_sdk_validate_code_is_empty);
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (validatePassword(password) != 0) {
            showShortToast(R.string.wa_sdk_please_enter_right_psw);
            return;
        }


        // Missing arguments become an empty Bundle, so the verification type defaults to 3 and
        // auto-register to false. This same bundle goes into the result intent and to the
        // real-name screen.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final int verificationType = args.getInt("extra_verification_type", 3);
        boolean autoRegister = args.getBoolean("extra_enable_cache", false);
        bindRequestTask = AccountManager.getInstance().bindAccount(userName, userName, null, password,
                code, verificationType, autoRegister, new WACallback(){

                    public void handleBindSuccess(int code, String message, WAResult data) {
                        // A success callback with null data still counts as a failed bind.
                        if (data == null) {
                            showShortToast(R.string.wa_sdk_bind_faild);
                            return;
                        }
                        new AccountSyncer().start();
                        Intent intent = new Intent();
                        intent.putExtras(args);
                        // RESULT_OK, with the original arguments as extras, is set before the next
                        // screen is chosen.
                        setActivityResult(Activity.RESULT_OK, intent);
                        // A login result passed in the arguments wins; only without one is the
                        // saved session read.
                        WALoginResult loginResult = args.getParcelable("extra_login_result_data");
                        if (loginResult == null) {
                            loginResult = new WALoginSession(getActivity()).getLoginData();
                        }
                        // With no login result from either source, the result code becomes
                        // RESULT_FIRST_USER and the screen exits without the real-name check.
                        if (loginResult == null) {
                            setResultCode(Activity.RESULT_FIRST_USER);
                            exitApp();
                            return;
                        }
                        // The result the game hears is this same object.
                        loginResult.setBindMobile(true);
                        // The online real-name type and the user's real-name status decide whether
                        // the real-name screen follows. The type goes under the type_2 key and
                        // type_1 is set to 1, the same pair that onPrepare and TipsFragment write.
                        int realNameType = WASdkOnlineParameter.getInstance().getClientParameter().getLoginRna();
                        if (CNProtectChecker.isShowRealNameLogin(realNameType, loginResult.getUserRealNameStatus())) {
                            args.putInt("extra_real_name_type_2", realNameType);
                            args.putInt("extra_real_name_type_1", 1);
                            addFragment(RealNameFragmentFactory.create(args));
                        } else {
                            exitApp();
                        }

                    }

                    @Override
                    public void onError(int code, String message, Object data, Throwable e) {
                        // data must be a WAResult or null for this cast to succeed.
                        handleBindError(code, message, (WAResult) data, e);
                    }

                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        handleBindSuccess(code, message, (WAResult) data);
                    }

                    public void handleBindError(int code, String message, WAResult data, Throwable e) {
                        // Code 4033 shows the server's own message, -402 the network-error text
                        // and 500 the server-error text. Any other code shows the generic
                        // bind-failed text.
                        switch (code) {
                            case 4033:
                                showShortMessage(message);
                                break;
                            case -402:
                                showShortToast(R.string.wa_sdk_network_error);
                                break;
                            case 500:
                                showShortToast(R.string.wa_sdk_server_error);
                                break;
                            default:
                                showShortToast(R.string.wa_sdk_bind_faild);
                                break;
                        }

                    }

                    // A cancelled bind changes nothing on screen.
                    @Override
                    public void onCancel() {

                    }
            });
    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        // The number is checked first; the verification type comes from the arguments and defaults
        // to 3.
        String userName = userNameInput.getText().toString().trim();
        if (!validateUserName(userName)) {
            return;
        }
        Bundle args = getArguments();
        int verificationType = 3;
        if(args!=null){
            verificationType = args.getInt("extra_verification_type",3);
        }

        // The countdown starts before the request is sent, so the button is disabled at once and
        // further taps cannot start a second request.
        getCodeButton.setEnabled(false);
        // The button shows 60 at once and the first tick shows 59. The tick after 0 gives -1,
        // which enables the button again about 61 seconds after the tap.
        getCodeButton.setText(String.format(Locale.getDefault(), countdownFormat, String.valueOf(60)));
        handler.sendMessageDelayed(handler.obtainMessage(1, 60, 0), 1000);

        codeRequestTask = AccountManager.getInstance().sendVerificationCode(userName, verificationType, new WACallback(){

            public void handleCodeSent(int code, String message, WAResult data) {
                showShortToast(R.string.wa_sdk_send_validate_code_success);
                // Focus moves to the code field, and codeSent stops the Next key on the phone
                // field from sending another request.
                codeInput.setFocusable(true);
                codeInput.requestFocus();
                codeSent = true;
            }

            @Override
            public void onError(int code, String message, Object data, Throwable e) {
                handleCodeError(code, message, (WAResult) data, e);
            }

            @Override
            public void onSuccess(int code, String message, Object data) {
                handleCodeSent(code, message, (WAResult) data);
            }

            public void handleCodeError(int code, String message, WAResult data, Throwable e) {
                // On failure the countdown stops and the button is restored at once, so the user
                // can retry without waiting.
                handler.removeMessages(1);
                if (getCodeButton != null) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(R.string.wa_sdk_request_vaild_code);
                }
                switch (code) {
                    case -402:
                        showShortToast(R.string.wa_sdk_network_error);
                        break;
                    case 500:
                        showShortToast(R.string.wa_sdk_server_error);
                        break;
                    default:
                        // For other codes the server message is shown, or a fixed fallback text
                        // when that message is empty.
                        if (StringUtil.isEmpty(message)) {
                            message = "未知错误";
                        }
                        showShortMessage(message);
                        break;
                }

            }

            @Override
            public void onCancel() {
                // Cancelling restores the button the same way an error does, but shows no message.
                handler.removeMessages(1);
                if (getCodeButton != null) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(R.string.wa_sdk_request_vaild_code);
                }
            }
        });
    }

    /**
     * Back handling. Without a login result, the result is RESULT_CANCELED and the screen exits. When the
     * result needs real-name verification, the real-name screen is shown instead and the screen
     * does not exit. Otherwise it exits with no result code set here.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        final Bundle args = getArguments();
        // A login-result key that is present but holds null is handled below as RESULT_CANCELED,
        // the same as a missing key.
        if (args == null || !args.containsKey("extra_login_result_data")) {
            setResultCode(Activity.RESULT_CANCELED);
        } else {
            WALoginResult loginResult = args.getParcelable("extra_login_result_data");
            int realNameType = WASdkOnlineParameter.getInstance().getClientParameter().getLoginRna();
            if (loginResult == null) {
                setResultCode(Activity.RESULT_CANCELED);
            } else if (CNProtectChecker.isShowRealNameLogin(realNameType, loginResult.getUserRealNameStatus())) {
                args.putInt("extra_real_name_type_2", realNameType);
                args.putInt("extra_real_name_type_1", 1);
                addFragment(RealNameFragmentFactory.create(args));
                return;
            }

        }
        exitApp();
    }

    /**
     * Sets up the title bar with a back icon and title and hides the logo. Binds the fields, and
     * routes the back, get-code and confirm buttons to onClick.
     */
    private void initViews(View view) {
        ImageButton backButton = view.findViewById(R.id.ibtn_cn_user_titlebar_back);
        backButton.setImageResource(R.drawable.wa_sdk_back);
        backButton.setOnClickListener(this);
        TextView titleText = view.findViewById(R.id.tv_cn_user_titlebar_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.wa_sdk_mobile_bind);
        View iconLogo = view.findViewById(R.id.iv_cn_user_titlebar_logo);
        iconLogo.setVisibility(View.GONE);

        userNameInput = view.findViewById(R.id.et_bind_mobile_user_name);
        getCodeButton = view.findViewById(R.id.btn_bind_mobile_get_verification_code);
        getCodeButton.setOnClickListener(this);
        codeInput = view.findViewById(R.id.et_bind_mobile_verification_code);
        passwordInput = view.findViewById(R.id.et_bind_mobile_pwd);
        // The password field gets the ASCII filter from the base class before any input.
        applyAsciiFilter(passwordInput);
        view.findViewById(R.id.btn_bind_mobile_confirm).setOnClickListener(this);
        ToggleButton ttbPwdVisibility = view.findViewById(R.id.tbtn_bind_mobile_pwd_visibility);
        ttbPwdVisibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The toggle switches between a visible and a masked password input type; both
                // keep TYPE_CLASS_TEXT.
                passwordInput.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                        : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
            }
        });

        userNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Next on the phone field requests a code. Once a code has been sent, or while a
                // request or its countdown runs, false is returned so the default Next handling
                // runs instead.
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    if (codeSent || !getCodeButton.isEnabled()) {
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
