/*
 * A thin layer over BaseFragment: two checks that show their own toast and a password check that
 * returns a code instead, plus wrappers that map other names onto showShortToast,
 * showShortMessage, showLoadingDefault, dismissLoading and addFragment.
 */
package com.wa.sdk.wa;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;

/**
 * Base of the CN pages that take a mobile number, a code and a password: the checks of what the
 * player types, each with its own message, and the names these pages use for BaseFragment's
 * helpers.
 */
public class BaseBindFragment extends BaseFragment {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    protected boolean validateMobile(String mobile) {
        // Empty is tested first, so the player sees the empty-number message rather than the
        // wrong-format one.
        if (StringUtil.isEmpty(mobile)) {
            showShortToast(R.string.wa_sdk_mobile_is_empty);
            return false;
        }
        // The format rule is left to WAUtil.verifyMobile; only a false result here shows the
        // wrong-number toast.
        if (!WAUtil.verifyMobile(mobile)) {
            showShortToast(R.string.wa_sdk_please_enter_right_phone);
            return false;
        }
        return true;
    }

    /**
     * The user name of a CN account is its mobile number.
     */
    protected boolean validateUserName(String userName) {
        return validateMobile(userName);
    }

    /**
     * @return 0 for a password of 6 to 20 characters, 1 when it is empty, 2 when its length is wrong
     */
    protected int validatePassword(String password) {
        // Returns a code instead of showing a toast, so the caller picks the message: "abc" gives
        // 2, "abcdef" gives 0 and 21 characters give 2; the characters themselves are not checked.
        if (StringUtil.isEmpty(password)) {
            return 1;
        }
        return password.length() < 6 || password.length() > 20 ? 2 : 0;
    }

    protected void showTip(int resId) {
        showShortToast(resId);
    }

    protected void showTipText(String text) {
        showShortMessage(text);
    }

    protected void showCancelableLoadingWithMessage(String message, DialogInterface.OnCancelListener cancelListener) {
        showLoadingDefault(message, cancelListener);
    }

    /**
     * dismissLoadingDialog and hideLoading are two names for the same dismissLoading call.
     */
    protected void dismissLoadingDialog() {
        dismissLoading();
    }

    protected void hideLoading() {
        dismissLoading();
    }

    protected void navigateTo(Fragment fragment) {
        addFragment(fragment);
    }
}
