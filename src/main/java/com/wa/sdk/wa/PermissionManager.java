/*
 * A single shared instance keeps one pending permission and its callback between the system
 * request and onRequestPermissionsResult. The fixed request code tells its answers apart from
 * others the activity receives. The callback hears once per call: at once when the permission is
 * already granted, false when the guide is cancelled, or true or false once the system answer is
 * handed on.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.wa.sdk.common.model.WAPermissionCallback;

/**
 * Asks the player for a runtime permission: a granted one is answered at once; otherwise, when the
 * game gives a guide, its title and message explain the request first, and then the system asks.
 * The host activity hands the system's answer on through onRequestPermissionsResult.
 */
public final class PermissionManager {
    /**
     * Marks the requests made here, so other results passed to onRequestPermissionsResult are left
     * alone.
     */
    private static final int REQUEST_CODE = 64305;
    private static PermissionManager instance;

    private String pendingPermission;
    private WAPermissionCallback pendingCallback;

    private PermissionManager() {
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void checkSelfPermission(Activity activity, String permission, boolean isDefineGuide, String title,
                                    String hint, WAPermissionCallback callback) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            answer(callback, permission, true);
            return;
        }
        // An empty hint skips the guide and goes straight to the system request.
        if (isDefineGuide && !TextUtils.isEmpty(hint)) {
            // The guide cannot be dismissed by back or a tap outside it, so one of its two buttons
            // always decides.
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(hint)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request(activity, permission, callback))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(callback, permission, false))
                    .setCancelable(false)
                    .show();
        } else {
            request(activity, permission, callback);
        }
    }

    /**
     * @return true when the answer was to a request made here
     */
    public boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                              int[] grantResults) {
        // A result with another code, or one arriving when nothing is pending, is left to the
        // caller.
        if (requestCode != REQUEST_CODE || pendingPermission == null) {
            return false;
        }
        boolean granted = false;
        // Walks both arrays up to the shorter one. If the pending permission is not among them, as
        // with the empty arrays of an interrupted request, the answer is false.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (pendingPermission.equals(permissions[i])) {
                granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        WAPermissionCallback callback = pendingCallback;
        String permission = pendingPermission;
        // Pending state is cleared before the callback runs, so a new request made from the
        // callback is not wiped out.
        pendingPermission = null;
        pendingCallback = null;
        answer(callback, permission, granted);
        return true;
    }

    private void request(Activity activity, String permission, WAPermissionCallback callback) {
        // Stored before asking so the answer can be matched; a later request replaces an earlier
        // one still waiting.
        pendingPermission = permission;
        pendingCallback = callback;
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    private static void answer(WAPermissionCallback callback, String permission, boolean granted) {
        if (callback != null) {
            callback.onRequestPermissionResult(permission, granted);
        }
    }
}
