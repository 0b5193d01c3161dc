/*
 * Chooses the first page of a CN account screen from the launching intent and pushes it, handing
 * every page the intent's extras.
 */
package com.wa.sdk.wa.user.cn.activity;

import android.os.Bundle;

import com.wa.sdk.wa.AccountCenterFragment;
import com.wa.sdk.wa.LoginWayFragment;
import com.wa.sdk.wa.base.BaseActivity;

/**
 * The CN account pages: extra_page_type 3 opens the login-method picker, 1 the account center.
 * The pages set the result its launcher reads.
 */
public class CNAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first creation; a non-null bundle means the activity is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // A missing extra defaults to 3, so anything but 1 opens the login-method picker.
            if (getIntent().getIntExtra("extra_page_type", 3) == 1) {
                addFragmentToStack(AccountCenterFragment.newInstance(extras));
            } else {
                addFragmentToStack(LoginWayFragment.newInstance(extras));
            }
        }
    }
}
