/*
 * Shows the account whose code was checked and tells the callback to move on when the next button
 * is tapped. The account text is read again from callback.getParams() each time the page becomes
 * visible. setListener must therefore run before setPageVisible(true), or the text stays as it
 * was.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Second page of the forgotten-password dialog: the account whose code was checked, to go on
 * with.
 */
public class VerifyCodeStep extends BaseDialogHelper {
    private final View page;
    private final TextView account;
    /**
     * Cleared by release. After that the next button does nothing and showing the page no longer
     * refreshes the account.
     */
    private Callback callback;

    /**
     * Gives the page the account and code of the first page, and hears when the player goes on.
     */
    public interface Callback {
        /**
         * @return the account, the code and whether a country code goes with the account ("1")
         */
        String[] getParams();

        void onCodeVerified();
    }

    public VerifyCodeStep(Dialog dialog) {
        super(dialog, null);
        page = findView(R.id.wa_layout_page_verify_code);
        account = (TextView) findView(R.id.wa_tv_verify_account);
        // With no callback set, the tap is ignored.
        findView(R.id.wa_btn_verify_next).setOnClickListener(v -> {
            if (callback != null) {
                callback.onCodeVerified();
            }
        });
    }

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    public void setPageVisible(boolean visible) {
        page.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && callback != null) {
            // Only element 0, the account, is shown. The code and the country-code flag are not
            // used on this page.
            account.setText(callback.getParams()[0]);
        }
    }

    public void release() {
        callback = null;
    }
}
