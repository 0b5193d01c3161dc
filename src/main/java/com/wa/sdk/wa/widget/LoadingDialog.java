/*
 * Builds a spinner dialog in code and shows it only when the context is a live Activity. Otherwise
 * it returns null, so callers must check before they dismiss it. The short form gives a dialog
 * that cannot be cancelled.
 */
package com.wa.sdk.wa.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wa.sdk.common.utils.WAUiUtils;

/**
 * A small dialog with a spinner and an optional message, shown while the SDK waits.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // The same 16 dp is the outer padding and the gap between the spinner and the text.
        int padding = WAUiUtils.dp2px(16f);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        // A null or empty message leaves only the spinner.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
        }
        setContentView(layout);
    }

    public static LoadingDialog showLoadingDialog(Context context, String message) {
        // Neither back nor a touch outside cancels it, and no cancel listener is set, so the
        // caller must dismiss it.
        return showLoadingDialog(context, message, false, false, null);
    }

    /**
     * @return the dialog shown, or null when the context is no live Activity
     */
    public static LoadingDialog showLoadingDialog(Context context, String message, boolean cancelable,
                                                  boolean cancelOnTouchOutside,
                                                  DialogInterface.OnCancelListener cancelListener) {
        // Checked before construction, so no dialog is built for a finished or non-Activity
        // context.
        if (!WAUiUtils.isActivityAlive(context)) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
