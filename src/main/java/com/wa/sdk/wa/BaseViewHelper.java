/*
 * Gives view helpers a shared toolkit built around one Context: toasts, a single loading dialog
 * kept in a field, and cancelling AsyncTasks. showLoading or showCancelableLoading create the
 * dialog, and hideLoading cancels and clears it, so a later show builds a fresh one. Nested
 * helpers cover an editor action that presses a button, a sixty-second countdown that locks a code
 * button, and a click listener that drops repeat clicks.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.wa.sdk.wa.widget.LoadingDialog;

public abstract class BaseViewHelper {
    protected final long timeoutMillis = 60000L;
    private final Context context;
    private LoadingDialog loadingDialog;

    public BaseViewHelper(Context context) {
        this.context = context;
    }

    protected void showErrorToast(int resId) {
        Toast.makeText(this.context, resId, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(int resId) {
        Toast.makeText(this.context, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        // A new dialog is made when none is held, or when the held one is no longer showing and a
        // context exists; because && binds tighter than ||, a null field alone is enough.
        if (this.loadingDialog == null || !this.loadingDialog.isShowing() && this.context != null) {
            this.loadingDialog = LoadingDialog.showLoadingDialog(this.context, null);
        }

    }

    protected void showToast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_LONG).show();
    }

    protected Context getContext() {
        return this.context;
    }

    protected void showCancelableLoading(DialogInterface.OnCancelListener cancelListener) {
        if (this.loadingDialog == null || !this.loadingDialog.isShowing() && this.context != null) {
            this.loadingDialog = LoadingDialog.showLoadingDialog(this.context, null, true,
                    false, cancelListener);
        }

    }

    protected void hideLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing() && this.context != null) {
            // The field is cleared after cancel so the next show call creates a new dialog instead
            // of reusing a cancelled one.
            this.loadingDialog.cancel();
            this.loadingDialog = null;
        }

    }

    protected void cancelTask(AsyncTask task) {
        // Null or already cancelled tasks are left alone; passing true lets the task's thread be
        // interrupted if it is running.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }

    }

    protected class SubmitOnEnterListener implements TextView.OnEditorActionListener {
        Button button;

        public SubmitOnEnterListener(Button button) {
            this.button = button;
        }

        /**
         * Editor action codes 4 and 6 both press the button, but only when it is enabled, and then
         * report the event as handled; a disabled button or any other action returns false so
         * default handling goes on.
         */
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == 4) {
                if (this.button.isEnabled()) {
                    this.button.performClick();
                    return true;
                }

                return false;
            } else if (actionId == 6) {
                if (this.button.isEnabled()) {
                    this.button.performClick();
                    return true;
                }

                return false;
            } else {
                return false;
            }
        }
    }

    protected class CodeCountDownTimer extends CountDownTimer {
        private final Button button;

        public CodeCountDownTimer(Button button) {
            // Runs for sixty seconds and ticks once per second.
            super(60000L, 1000L);
            this.button = button;
        }

        public void onTick(long millisUntilFinished) {
            this.button.setEnabled(false);
            // Shows the whole seconds left: 42,500 ms remaining gives "42 s". The button stays
            // disabled until onFinish enables it again and restores its wa_sdk_get_code text.
            this.button.setText(millisUntilFinished / 1000L + " s");
        }

        public void onFinish() {
            this.button.setEnabled(true);
            this.button.setText(R.string.wa_sdk_get_code);
        }
    }

    public abstract static class ThrottledClickListener implements View.OnClickListener {
        private long lastClickTime = 0L;

        public void onClick(View v) {
            // elapsedRealtime is used, so wall-clock changes don't move the window. Only accepted
            // clicks reset the timer: if a click is accepted at 5000 ms, a click at 5800 is
            // dropped and one at 6100 passes.
            if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
                return;
            }
            this.lastClickTime = SystemClock.elapsedRealtime();
            this.onThrottledClick(v);

        }

        public abstract void onThrottledClick(View view);
    }
}
