/*
 * Picks the first fragment of a CN account dialog from the launching intent and pushes it onto the
 * stack.
 */
package com.wa.sdk.wa.user.cn;

import android.os.Bundle;

import com.wa.sdk.wa.IdentityCheckFragment;
import com.wa.sdk.wa.RealNameFragmentFactory;
import com.wa.sdk.wa.base.BaseActivity;

/**
 * The CN account dialogs: extra_dialog_type 2 is the real-name verification, answering RESULT_OK
 * once verified; 1 the identity check before an account is deleted.
 */
public class CNUserDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first creation; a non-null bundle means the activity is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            // A missing extra defaults to 2, so anything but 1 opens the real-name fragment with
            // all the intent's extras.
            if (getIntent().getIntExtra("extra_dialog_type", 2) == 1) {
                addFragmentToStack(IdentityCheckFragment.newInstance());
            } else {
                addFragmentToStack(RealNameFragmentFactory.create(getIntent().getExtras()));
            }
        }
    }
}
