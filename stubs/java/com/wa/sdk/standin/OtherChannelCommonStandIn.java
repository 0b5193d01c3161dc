package com.wa.sdk.standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wa.sdk.WAActivityAnalytics;
import com.wa.sdk.common.WAActivityAdPage;
import com.wa.sdk.common.WAICommon;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the common module of another channel (GHGL/CMN), which can't be had here. It notes
 * the activity events it is handed, shows its announcement in a plain dialog and its float view
 * as a plain view on the activity.
 */
public class OtherChannelCommonStandIn extends WAICommon {
    private static final String FLOAT_TAG = "wa_channel_float";
    public final List<String> lifecycle = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        lifecycle.add("create");
    }

    @Override
    public void onStart(Activity activity) {
        lifecycle.add("start");
    }

    @Override
    public void onResume(Activity activity) {
        lifecycle.add("resume");
    }

    @Override
    public void onPause(Activity activity) {
        lifecycle.add("pause");
    }

    @Override
    public void onStop(Activity activity) {
        lifecycle.add("stop");
    }

    @Override
    public void onDestroy(Activity activity) {
        lifecycle.add("destroy");
    }

    @Override
    public void onRestart(Activity activity) {
        lifecycle.add("restart");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        lifecycle.add("newIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle.add("activityResult " + requestCode);
    }

    @Override
    public void getAnnouncementInfo(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Announcement").setMessage("Server maintenance at 02:00").show();
    }

    @Override
    public WAActivityAnalytics getActivityAnalytics(Activity activity) {
        return new WAActivityAnalytics();
    }

    @Override
    public WAActivityAdPage getActivityAdPage(Activity activity, WACallback<WAResult> callback) {
        WAActivityAdPage page = new WAActivityAdPage();
        if (callback != null) {
            callback.onSuccess(200, "Ad page ready", new WAResult<>(200, "Ad page ready"));
        }
        return page;
    }

    @Override
    public void floatView(Activity activity, boolean show) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.findViewWithTag(FLOAT_TAG);
        if (show && view == null) {
            TextView floatView = new TextView(activity);
            floatView.setText("Channel");
            floatView.setTag(FLOAT_TAG);
            content.addView(floatView);
        } else if (!show && view != null) {
            content.removeView(view);
        }
    }
}
