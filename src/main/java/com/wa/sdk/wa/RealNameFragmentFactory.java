/*
 * Creates the real-name page and contains its code. The fragment reads a name and an ID number and
 * checks their form locally with AccountDataBuilder. It then asks RealNameVerifier to check them
 * on the server while a loading indicator shows. On success it copies the new real-name status and
 * age from the stored session into the login held in the arguments, sets RESULT_OK with all the
 * arguments and exits. On an error it only shows a message and leaves the page open.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.user.WALoginSession;

/**
 * Makes the real-name page that follows a login (extra_real_name_type_1 1) or that the account
 * center opens (3). The page takes the player's name and ID card number; once they are verified
 * the flow ends with RESULT_OK and the login with its new status. Cancel ends the flow as it
 * stands.
 */
public final class RealNameFragmentFactory {

    /**
     * Never instantiated; only the static factories are used.
     */
    private RealNameFragmentFactory() {
    }

    public static Fragment create(Bundle args) {
        RealNameFragment fragment = new RealNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as create(args); WingaLoginFragment uses this entry point.
     */
    public static Fragment newInstance(Bundle args) {
        return create(args);
    }

    public static class RealNameFragment extends BaseFragment {
        private EditText nameInput;
        private EditText idNumberInput;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.wa_sdk_fragment_identify_check, container, false);
            nameInput = view.findViewById(R.id.wa_sdk_edt_name);
            idNumberInput = view.findViewById(R.id.wa_sdk_edt_idnum);
            // exitApp runs without setActivityResult, so any result an earlier page set, such as
            // the login page's RESULT_OK, is the one returned.
            view.findViewById(R.id.wa_sdk_tv_cancel).setOnClickListener(v -> exitApp());
            view.findViewById(R.id.wa_sdk_tv_next).setOnClickListener(v -> verify());
            return view;
        }

        private void verify() {
            // Each bullet "•" becomes a middle dot "·" before the check, so both spellings reach
            // isValidName and the server as the same name.
            String name = nameInput.getText().toString().trim().replace("•", "·");
            String idNumber = idNumberInput.getText().toString().trim();
            // The name is checked first. A name of only spaces has already been trimmed to empty
            // when it reaches this check, and nothing is sent while either check fails.
            if (!AccountDataBuilder.isValidName(name)) {
                showShortToast(R.string.wa_sdk_id_card_name_hint);
                return;
            }
            if (!AccountDataBuilder.isValidIdNumber(idNumber)) {
                showShortToast(R.string.wa_sdk_id_card_number_invalid);
                return;
            }
            showLoading(null, false, false, null);
            RealNameVerifier.getInstance().verifyIdentity(name, idNumber, new WACallback() {
                @Override
                public void onSuccess(int code, String message, Object result) {
                    dismissLoading();
                    // With no arguments an empty Bundle is used, so the result then carries no
                    // login.
                    Bundle args = getArguments() == null ? new Bundle() : getArguments();
                    WALoginResult login = args.getParcelable("extra_login_result_data");
                    // RealNameVerifier stores the server's status and age in the session before it
                    // calls onSuccess, so this read sees the new values.
                    WALoginResult verified = new WALoginSession(getActivity()).getLoginData();
                    // If either login is missing, the arguments go out unchanged and only
                    // RESULT_OK is new.
                    if (login != null && verified != null) {
                        login.setUserRealNameStatus(verified.getUserRealNameStatus());
                        login.setAge(verified.getAge());
                        args.putParcelable("extra_login_result_data", login);
                    }
                    setActivityResult(Activity.RESULT_OK, new Intent().putExtras(args));
                    exitApp();
                }

                @Override
                public void onError(int code, String message, Object result, Throwable throwable) {
                    dismissLoading();
                    // -402 gets the fixed network-error toast. Any other code shows the server's
                    // own message as a long message.
                    if (code == -402) {
                        showShortToast(R.string.wa_sdk_network_error);
                    } else {
                        showLongMessage(message);
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel only hides the loading indicator, and the player stays on the page.
                    dismissLoading();
                }
            });
        }
    }
}
