/*
 * Base fragment that gives subclasses shared helpers: one tracked loading dialog, toasts that do
 * nothing once the fragment has no activity, navigation and exit calls that reach the host only
 * when it is a BaseActivity, AsyncTask cancelling and an ASCII-only input filter. The
 * loadingDialog field is the state shared by showLoading, dismissLoading and cancelLoading.
 * onDestroyView cancels it so no dialog outlives the view. The empty lifecycle overrides and the
 * onPrepare and onClick hooks are left for subclasses to fill.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.wa.base.BaseActivity;
import com.wa.sdk.wa.widget.LoadingDialog;

public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the one dialog that showLoading reuses; it is null when none has been shown, or after
     * the dialog was dismissed or cancelled.
     */
    protected LoadingDialog loadingDialog = null;

    /**
     * Calls getActivity() without a null check, so call this only while the fragment is attached;
     * setResultCode below skips the call when detached.
     */
    protected void setActivityResult(int resultCode, Intent data) {
        getActivity().setResult(resultCode, data);
    }

    protected void setResultCode(int code) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(code);
        }
    }

    /**
     * Clears the field even when the dialog was not showing, so the next showLoading builds a new
     * one.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Does nothing when the host is not a BaseActivity; goBack and addFragment follow the same
     * rule.
     */
    protected void exitApp() {
        FragmentActivity activity = this.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).exit();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelLoading();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void goBack() {
        FragmentActivity activity = this.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).popBack();
        }

    }

    public void onPrepare() {
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Same as dismissLoading but calls cancel instead of dismiss; onDestroyView uses this one.
     */
    public void cancelLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        loadingDialog = null;
    }

    protected void showLongToast(int msg) {
        FragmentActivity context = this.getActivity();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    protected void showShortToast(int msg) {
        FragmentActivity context = this.getActivity();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void addFragment(Fragment fragment) {
        FragmentActivity activity = this.getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addFragmentToStack(fragment);
        }

    }



    protected void showShortMessage(CharSequence msg) {
        FragmentActivity context = this.getActivity();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * cancel(true) allows a running task's thread to be interrupted; null or already-cancelled
     * tasks are skipped.
     */
    protected void cancelTask(AsyncTask asyncTask) {
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    /**
     * If a dialog is already showing it is returned as is and every argument is ignored, so a new
     * message does not replace the old one.
     */
    public LoadingDialog showLoading(String message, boolean cancelable, boolean cancelOnTouchOutside,
                                     DialogInterface.OnCancelListener cancelListener) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return loadingDialog;
        }
        loadingDialog = LoadingDialog.showLoadingDialog(
                this.getActivity(), message, cancelable, cancelOnTouchOutside, cancelListener);
        return loadingDialog;
    }

    /**
     * These defaults let the user cancel the dialog, but not by touching outside it.
     */
    public LoadingDialog showLoadingDefault(String message, DialogInterface.OnCancelListener cancelListener) {
        return showLoading(message, true, false, cancelListener);
    }


    protected void showLongMessage(CharSequence msg) {
        FragmentActivity context = this.getActivity();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows the server's message for a refused request.
     */
    protected void showErrorMessage(String msg) {
        showLongMessage(msg);
    }

    protected void showServerError(String msg) {
        showLongMessage(msg);
    }

    protected int getColorValue(int colorId) {
        return this.getResources().getColor(colorId);
    }

    /**
     * Rejects any inserted text whose byte count in UTF-8, Android's default charset, differs from
     * its char count, which happens when it holds a non-ASCII character. Returning "" drops the
     * whole insertion and null keeps it, so pasting "aé" (2 chars, 3 bytes) inserts nothing.
     */
    protected void applyAsciiFilter(EditText editText) {
        InputFilter asciiFilter = new InputFilter() {
            public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                String input = src.toString();
                return input.length() != input.getBytes().length ? "" : null;
            }
        };
        // setFilters replaces any filters the field already had, such as a length limit.
        editText.setFilters(new InputFilter[]{asciiFilter});
    }
}
