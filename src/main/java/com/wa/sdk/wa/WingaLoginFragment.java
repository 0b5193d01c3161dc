/*
 * Builds the mobile-number login page with its title bar, reads the number and password, and
 * checks them locally. It then calls AccountManager.mobileLogin with the extra info and cache flag
 * taken from the arguments. On success AccountManager.login turns the server data into a
 * WALoginResult, which is stored in the arguments and set as RESULT_OK at once. Next the page
 * either opens the real-name page, when CNProtectChecker asks for it given the online loginRna
 * setting and the user's status, or closes the activity. The title-bar back goes to goBack, and
 * the forgotten-password link opens FindPasswordFragment with the same arguments.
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
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.common.utils.CNProtectChecker;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

/**
 * The CN login with a mobile number and its password, and the way to the forgotten password.
 * A login ends the flow with RESULT_OK and the login, after the real-name page when it is asked
 * for.
 */
public class WingaLoginFragment extends BaseBindFragment {
    private EditText mobileInput;
    private EditText passwordInput;
    /**
     * The running login request. It is cancelled when the view is destroyed or when the loading
     * indicator is dismissed.
     */
    private AsyncTask loginTask;

    public static WingaLoginFragment newInstance(Bundle args) {
        WingaLoginFragment fragment = new WingaLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_sdk_fragment_cn_winga_login, container, false);
        ImageButton backButton = view.findViewById(R.id.ibtn_cn_user_titlebar_back);
        backButton.setImageResource(R.drawable.wa_sdk_back);
        // The fragment itself is the click listener, and onClick tells the buttons apart by view
        // id.
        backButton.setOnClickListener(this);
        TextView titleText = view.findViewById(R.id.tv_cn_user_titlebar_title);
        titleText.setText(R.string.wa_sdk_mobile_login);
        view.findViewById(R.id.iv_cn_user_titlebar_logo).setVisibility(View.GONE);
        mobileInput = view.findViewById(R.id.et_winga_login_mobile);
        passwordInput = view.findViewById(R.id.et_winga_login_pwd);
        view.findViewById(R.id.btn_winga_login).setOnClickListener(this);
        view.findViewById(R.id.tv_winga_login_forgot_pwd).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A login still running when the view goes away is cancelled.
        cancelTask(loginTask);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ibtn_cn_user_titlebar_back == id) {
            // The title-bar back takes the same path as the system Back, which BaseActivity sends
            // to onPrepare.
            onPrepare();
        } else if (R.id.btn_winga_login == id) {
            login();
        } else if (R.id.tv_winga_login_forgot_pwd == id) {
            // The same arguments are passed on, so the forgotten-password page gets the same extra
            // info and cache flag.
            navigateTo(FindPasswordFragment.newInstance(getArguments()));
        }
    }

    @Override
    public void onPrepare() {
        goBack();
    }

    private void login() {
        String mobile = mobileInput.getText().toString().trim();
        // The password is trimmed too, so leading and trailing spaces are dropped before both the
        // check and the request.
        String password = passwordInput.getText().toString().trim();
        // No toast is shown here when the number fails validateMobile.
        if (!validateMobile(mobile)) {
            return;
        }
        // Any non-zero result from validatePassword counts as invalid and shows one general toast.
        if (validatePassword(password) != 0) {
            showShortToast(R.string.wa_sdk_please_enter_right_psw);
            return;
        }
        // The callback writes the login into this same Bundle. When the fragment has no arguments,
        // a new Bundle is used that stays detached from the fragment.
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Dismissing the loading indicator cancels loginTask.
        showLoadingDefault(getString(R.string.wa_sdk_logining), dialog -> cancelTask(loginTask));
        // extra_ext_info defaults to "" and extra_enable_cache to false when they are missing from
        // the arguments.
        loginTask = AccountManager.getInstance().mobileLogin(mobile, password, "", "", args.getString("extra_ext_info", ""),
                args.getBoolean("extra_enable_cache", false), new WACallback<WAResult<String>>() {
                    @Override
                    public void onSuccess(int code, String message, WAResult<String> result) {
                        dismissLoading();
                        // A null login means the server data gave no usable login. The page then
                        // stays open with a toast.
                        WALoginResult login = AccountManager.getInstance().login("WINGA", result.getData());
                        if (login == null) {
                            showShortToast(R.string.wa_sdk_login_faild);
                            return;
                        }
                        args.putParcelable("extra_login_result_data", login);
                        // The result is set before the real-name check. If the player cancels the
                        // real-name page, the activity still ends with this login and RESULT_OK.
                        setActivityResult(Activity.RESULT_OK, new Intent().putExtras(args));
                        int loginRna = WASdkOnlineParameter.getInstance().getClientParameter().getLoginRna();
                        if (CNProtectChecker.isShowRealNameLogin(loginRna, login.getUserRealNameStatus())) {
                            // type_2 carries the online loginRna value, and type_1 set to 1 marks
                            // the real-name page as one that follows a login.
                            args.putInt("extra_real_name_type_2", loginRna);
                            args.putInt("extra_real_name_type_1", 1);
                            addFragment(RealNameFragmentFactory.newInstance(args));
                        } else {
                            exitApp();
                        }
                    }

                    @Override
                    public void onError(int code, String message, WAResult<String> result, Throwable throwable) {
                        dismissLoading();
                        // -402 means a network error and 4036 a wrong number or password. Every
                        // other code gets the general login-failed toast.
                        if (code == -402) {
                            showShortToast(R.string.wa_sdk_network_error);
                        } else if (code == 4036) {
                            showShortToast(R.string.wa_sdk_login_username_password_error);
                        } else {
                            showShortToast(R.string.wa_sdk_login_faild);
                        }
                    }

                    @Override
                    public void onCancel() {
                        dismissLoading();
                    }
                });
    }
}
