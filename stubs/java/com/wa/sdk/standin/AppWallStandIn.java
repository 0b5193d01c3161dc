package com.wa.sdk.standin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wa.sdk.apw.WAIApw;

/**
 * STAND-IN for the app wall module (WAAPW/APW), which can't be had here: its entry icon is a plain
 * view on the activity's content.
 */
public class AppWallStandIn extends WAIApw {
    private static final String TAG = "wa_apw_entry";

    @Override
    public void showEntryFlowIcon(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.findViewWithTag(TAG) == null) {
            TextView icon = new TextView(activity);
            icon.setText("Apps");
            icon.setTag(TAG);
            content.addView(icon);
        }
    }

    @Override
    public void hideEntryFlowIcon(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View icon = content.findViewWithTag(TAG);
        if (icon != null) {
            content.removeView(icon);
        }
    }
}
