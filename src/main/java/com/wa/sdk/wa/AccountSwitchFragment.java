/*
 * Adds only a factory to WingaLoginFragment: all login behaviour is inherited, and the given
 * bundle becomes the fragment's arguments.
 */
package com.wa.sdk.wa;

import android.os.Bundle;

/**
 * The account center's switch page: logging in to another account ends the flow with that login,
 * which the account manager reports as the changed account.
 */
public class AccountSwitchFragment extends WingaLoginFragment {

    public static AccountSwitchFragment newInstance(Bundle args) {
        AccountSwitchFragment fragment = new AccountSwitchFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
