/*
 * Backs a list view with WALogcat: type 1 reads the log lines and any other type reads the events.
 * The count and items are fetched on each call rather than copied.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wa.sdk.wa.common.logcat.WALogcat;

/**
 * Lists one stream of the debug console: 1 the SDK's log lines, 2 the events.
 */
class LogAdapter extends BaseAdapter {
    private final Context context;
    private final int type;

    LogAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return type == 1 ? WALogcat.getInstance().getLogCount() : WALogcat.getInstance().getEventCount();
    }

    @Override
    public CharSequence getItem(int position) {
        return type == 1 ? WALogcat.getInstance().getLog(position) : WALogcat.getInstance().getEventLog(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a plain new one is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setText(getItem(position));
        return textView;
    }
}
