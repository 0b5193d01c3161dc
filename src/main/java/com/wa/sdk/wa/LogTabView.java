/*
 * Tab header for the log screen. It inflates a layout with a single title TextView into itself,
 * and both setTitle overloads write to that view.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wa.sdk.wa.widget.BaseWidgetView;

public class LogTabView extends BaseWidgetView {
    private TextView titleView;

    public LogTabView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.wa_sdk_layout_logcat_tab, this);
        titleView = findViewById(R.id.wa_sdk_tv_logcat_tab_title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Takes a string resource ID instead of literal text.
     */
    public void setTitle(int resid) {
        titleView.setText(resid);
    }
}
