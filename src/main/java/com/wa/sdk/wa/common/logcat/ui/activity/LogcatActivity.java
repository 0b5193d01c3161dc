/*
 * Builds in code a row with two tabs and a close button above a frame, and shows a LogFragment in
 * the frame for type 1, the SDK log, or type 2, the events. A receiver registered in onCreate
 * finishes the activity on the close action. onDestroy unregisters it and broadcasts the closed
 * action within this package, so the closed notice goes out whether the activity ended by button,
 * Back or broadcast.
 */
package com.wa.sdk.wa.common.logcat.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wa.sdk.wa.LogFragment;
import com.wa.sdk.wa.LogTabView;
import com.wa.sdk.wa.R;
import com.wa.sdk.wa.base.BaseActivity;

/**
 * The debug console: the SDK's log and the events, one tab each. It closes on the close action
 * and tells the console when it has closed, whichever way it did.
 */
public class LogcatActivity extends BaseActivity {
    /**
     * Finishes on any intent it receives, but it is registered for the close action only.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Generated at run time so the frame has an id that fragment transactions can target.
     */
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        // -2 is WRAP_CONTENT. Zero width with weight 1 gives both tabs equal shares of what the
        // close button leaves.
        tabs.addView(tab(R.string.wa_sdk_logcat_sdk_log, 1), new LinearLayout.LayoutParams(0, -2, 1f));
        tabs.addView(tab(R.string.wa_sdk_logcat_events, 2), new LinearLayout.LayoutParams(0, -2, 1f));
        Button close = new Button(this);
        close.setText(R.string.wa_sdk_close);
        close.setOnClickListener(v -> finish());
        tabs.addView(close);
        root.addView(tabs);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        // -1 is MATCH_PARENT. Zero height with weight 1 lets the frame fill the space below the
        // tabs.
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        // When the activity is recreated, the fragment manager restores the last LogFragment, so
        // no new one is added.
        if (savedInstanceState == null) {
            showLog(1);
        }

        IntentFilter filter = new IntentFilter("com.ghw.sdk.ACTION_CLOSE_LOGCAT");
        // From API 33 the flagged form is used, and RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        Intent closed = new Intent("com.ghw.sdk.ACTION_LOGCAT_CLOSED");
        // setPackage limits the closed notice to receivers in this app.
        closed.setPackage(getPackageName());
        sendBroadcast(closed);
        super.onDestroy();
    }

    private LogTabView tab(int title, int type) {
        LogTabView tab = new LogTabView(this);
        tab.setTitle(title);
        // Each tap builds a new LogFragment for that type, replacing the one shown.
        tab.setOnClickListener(v -> showLog(type));
        return tab;
    }

    private void showLog(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        LogFragment fragment = new LogFragment();
        fragment.setArguments(args);
        // No addToBackStack is used, so switching tabs leaves nothing on the stack to pop.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
