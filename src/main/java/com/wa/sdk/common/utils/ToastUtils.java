/*
 * Shows toasts in two ways. Overloads without an Activity use the application context from
 * WASdkProperties and post the toast to the main Looper, so they can be called from any thread.
 * Those overloads do nothing while that context is null. Overloads with an Activity show the toast
 * at once on the calling thread and skip a null Activity.
 */
package com.wa.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.wa.sdk.core.WASdkProperties;

public class ToastUtils {

    private ToastUtils() {
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Toast.makeText resolves resId as a string resource when the posted runnable runs on the main
     * thread, not at the time of this call.
     */
    private static void showToast(final int resId, final int duration) {
        final Context context = WASdkProperties.getInstance().getApplicationContext();
        if (context != null) {
            try {
                // Only a failure while creating the Handler or posting is caught here. Errors
                // inside the posted runnable happen later, on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, resId, duration).show());
            } catch (Exception e) {
                LogUtil.e("WA_INTERFACE_4.10.0", "showToast 异常：" + e);
            }
        }
    }

    public static void showLongToast(int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    public static void showShortToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Shown directly without posting, so this runs on the caller's thread.
     */
    public static void showLongToast(Activity activity, CharSequence msg) {
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToast(Activity activity, CharSequence msg) {
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Activity activity, int resId) {
        if (activity != null) {
            Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToast(Activity activity, int resId) {
        if (activity != null) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        }
    }

    private static void showToast(final String msg, final int duration) {
        final Context context = WASdkProperties.getInstance().getApplicationContext();
        if (context != null) {
            try {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, duration).show());
            } catch (Exception e) {
                LogUtil.e("WA_INTERFACE_4.10.0", "showToast 异常：" + e);
            }
        }
    }

}
