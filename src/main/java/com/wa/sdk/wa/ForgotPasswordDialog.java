/*
 * Runs a three-page password recovery flow inside one dialog: page 0 takes the account, page 1
 * verifies a code and page 2 resets the password. showStep makes exactly one page visible and
 * records it in currentStep. The public constructor sizes the window, creates the three page
 * helpers and opens page 0. The verify page pulls its request values from the account page, and a
 * successful check hands the account page's results to the reset page before moving on.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ForgotPasswordDialog extends Dialog {

    private boolean useCountryCode;
    private ResetPasswordStep resetPasswordStep;
    private VerifyCodeStep verifyCodeStep;
    private FindPasswordHelper accountInputStep;

    /**
     * Index of the visible page (0, 1 or 2); the close button reads it to decide between stepping
     * back and dismissing.
     */
    private int currentStep;

    public ForgotPasswordDialog(Context context, boolean useCountryCode) {
        this(context, R.style.WASdkWaUiDialogTheme);
        this.useCountryCode = useCountryCode;
        initDialog();
    }

    @Override
    public void dismiss() {
        // The helpers released here are created in bindListeners during construction, so dismiss
        // relies on the public constructor having run.
        super.dismiss();
        accountInputStep.release();
        verifyCodeStep.release();
        resetPasswordStep.release();
    }

    private void bindListeners() {
        findViewById(R.id.wa_sdk_ibtn_close).setOnClickListener(this::onCloseClicked);

        accountInputStep = new FindPasswordHelper(this);
        accountInputStep.setListener(() -> showVerifyStep());

        verifyCodeStep = new VerifyCodeStep(this);
        verifyCodeStep.setListener(new VerifyCodeStep.Callback() {
            @Override
            public String[] getParams() {
                String[] results = accountInputStep.getResults();
                // Slot 2 of the account results is overwritten with "1" or "0" from
                // useCountryCode, so the array must hold at least three entries.
                results[2] = useCountryCode ? "1" : "0";
                return results;
            }

            @Override
            public void onCodeVerified() {
                resetPasswordStep.setParams(accountInputStep.getResults());
                ForgotPasswordDialog.this.showStep(2);
            }
        });

        resetPasswordStep = new ResetPasswordStep(this);
    }

    private void showVerifyStep() {
        showStep(1);
    }

    private void initDialog() {
        setContentView(R.layout.wa_sdk_dialog_forgot_password);
        setCanceledOnTouchOutside(false);

        Resources resources = getContext().getResources();
        float width = resources.getDisplayMetrics().widthPixels;
        float height = resources.getDisplayMetrics().heightPixels;
        boolean vertical = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a 1080x2340 screen gives 1026 px in portrait (95% of the width) and, rotated to
        // 2340x1080, 1026 px in landscape (95% of the height).
        if (vertical) {
            params.width = (int) (width * 0.95f);
        } else {
            params.width = (int) (height * 0.95f);
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        bindListeners();
        showStep(0);
    }

    private ForgotPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    private void onCloseClicked(View v) {
        // Close on the verify page steps back to the account page; on the account or reset page it
        // dismisses.
        if (currentStep == 1) {
            showStep(0);
        } else {
            dismiss();
        }
    }

    private void showStep(int step) {
        currentStep = step;
        accountInputStep.setPageVisible(step == 0);
        verifyCodeStep.setPageVisible(step == 1);
        resetPasswordStep.setPageVisible(step == 2);
    }
}
