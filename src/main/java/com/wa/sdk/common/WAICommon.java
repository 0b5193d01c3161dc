/*
 * Base for a platform's common component, covering activity lifecycle relays, logging,
 * permissions, announcements, invites and app-update links. Callback methods that a platform lacks
 * answer through notSupported, which reports error -102 at once. Plain hooks do nothing, and
 * getters answer null, false or an empty string. The short checkSelfPermission funnels into the
 * six-argument form, so overriding that one covers both calls.
 */
package com.wa.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wa.sdk.WAActivityAnalytics;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;

/**
 * Base of a platform's CMN component. What a platform does not override answers "not supported"
 * or does nothing.
 */
public abstract class WAICommon {

    /**
     * A null callback is skipped, so callers may pass none; the error carries no result and no
     * throwable.
     */
    protected static void notSupported(WACallback<?> callback) {
        if (callback != null) {
            callback.onError(-102, "Not supported by this platform", null, null);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Both logcat toggles take the activity but do nothing by default.
     */
    public void enableLogcat(Activity activity) {
    }

    public void disableLogcat(Activity activity) {
    }

    public void log(int priority, String tag, String msg) {
    }

    public void logEvent(String product, String event, long time, String msg) {
    }

    public void checkSelfPermission(Activity activity, String permission, WAPermissionCallback callback) {
        // Asks without a rationale, title or message.
        checkSelfPermission(activity, permission, false, null, null, callback);
    }

    /**
     * Without a platform that asks, the permission counts as not granted.
     */
    public void checkSelfPermission(Activity activity, String permission, boolean showRationale, String title,
                                    String message, WAPermissionCallback callback) {
        if (callback != null) {
            callback.onRequestPermissionResult(permission, false);
        }
    }

    /**
     * false means this component did not consume the result.
     */
    public boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }

    public void getAnnouncementInfo(Activity activity) {
    }

    /**
     * Null means the platform offers no activity analytics.
     */
    public WAActivityAnalytics getActivityAnalytics(Activity activity) {
        return null;
    }

    /**
     * Reports -102 through the callback and also returns null, so a caller has to handle both.
     */
    public WAActivityAdPage getActivityAdPage(Activity activity, WACallback<WAResult> callback) {
        notSupported(callback);
        return null;
    }

    public void floatView(Activity activity, boolean show) {
    }

    public void getAppUpdateLink(WACallback<String> callback) {
        notSupported(callback);
    }

    public void createInviteRecord(String referrer, String did, String filterId, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    public void inviteEventReward(String referrer, String did, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    /**
     * installTime travels as a string; the default ignores every argument and reports -102.
     */
    public void inviteInstallReward(String referrer, String did, String installTime, String filterId,
                                    WACallback<WAResult> callback) {
        notSupported(callback);
    }

    public String getInviteRewardStatusSPKey(String referrer, String did) {
        return "";
    }
}
