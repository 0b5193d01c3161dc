/*
 * Shows a welcome-back banner at the top of the screen for the user in the stored login session
 * and closes itself after four seconds. The width follows the screen: four fifths in portrait and
 * two thirds otherwise, recomputed whenever an orientation sensor callback sees the configuration
 * orientation change. Leaving the dialog, by timeout or otherwise, removes the pending close
 * message, and dismiss also turns the sensor listener off.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.wa.user.WALoginSession;

public class LoginSuccessDialog extends Dialog implements Handler.Callback {

    private WALoginSession session;
    private Handler dismissHandler = new Handler(this);
    private OrientationEventListener orientationListener;

    public LoginSuccessDialog(Context context) {
        super(context, R.style.WASdkCNLoginSuccessDialogTheme);
        // The session is read in onCreate to choose the displayed name.
        session = new WALoginSession(context);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (dismissHandler.hasMessages(1)) {
            dismissHandler.removeMessages(1);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The sensor listener ends with the dialog; cancel() comes here too.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (dismissHandler.hasMessages(1)) {
            dismissHandler.removeMessages(1);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The timeout goes through cancel, so a cancel listener on the dialog runs as
                // well.
                cancel();
            }
            return true;
            default:
                return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wa_sdk_layout_cn_login_success);
        TextView tvMessage = findViewById(R.id.tv_login_success_message);
        // Falls back to the user id when the session has no user name.
        String name = StringUtil.isEmpty(session.getWAUserName()) ? session.getUserId() : session.getWAUserName();
        String template = getContext().getString(R.string.wa_sdk_welecome_back);
        String message = String.format(template, name);
        tvMessage.setText(message);
        updateDialogWidth(getContext().getResources().getConfiguration().orientation);
        orientationListener = new OrientationEventListener(getContext()) {

            // Compared against the configuration on each sensor callback so the window is resized
            // only when the orientation really changes, not on every tilt event.
            int lastOrientation = getContext().getResources().getConfiguration().orientation;

            @Override
            public void onOrientationChanged(int orientation) {
                if (lastOrientation != getContext().getResources().getConfiguration().orientation) {
                    lastOrientation = getContext().getResources().getConfiguration().orientation;
                    updateDialogWidth(lastOrientation);
                }
            }
        };
        orientationListener.enable();
        dismissHandler.sendEmptyMessageDelayed(1, 4000L);
    }

    /**
     * Example: a 1080-pixel-wide portrait screen gives 864 pixels, and a 2340-pixel-wide landscape
     * screen gives 1560.
     */
    private void updateDialogWidth(int orientation) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = window.getAttributes();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = width * 4 / 5;
        } else {
            lp.width = width * 2 / 3;
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
    }
}
