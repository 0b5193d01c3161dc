/*
 * Implements the common SDK interface as a thin dispatcher: update-link lookups go to
 * ParameterLoader, invite records and rewards go to the InviteManager singleton, permission checks
 * and results go to the PermissionManager singleton, and logging and the floating log button go to
 * WALogcat. No state is kept here, and every callback is handed on unchanged, so results arrive
 * however the target delivers them.
 */
package com.wa.sdk.wa.common;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.wa.sdk.common.WAICommon;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.wa.ParameterLoader;
import com.wa.sdk.wa.InviteManager;
import com.wa.sdk.wa.common.logcat.WALogcat;
import com.wa.sdk.wa.PermissionManager;

public class WASdkCommon extends WAICommon {
    @Override
    public void getAppUpdateLink(WACallback<String> callback) {
        // The loader is obtained through newInstance on each call, unlike the getInstance
        // singletons used by the other methods here.
        ParameterLoader.newInstance().load(callback);
    }

    @Override
    public void createInviteRecord(String referrer, String did, String filterId, WACallback<WAResult> callback) {
        InviteManager.getInstance().createInviteRecord(referrer, did, filterId, callback);
    }

    @Override
    public void inviteEventReward(String referrer, String did, WACallback<WAResult> callback) {
        InviteManager.getInstance().inviteEventReward(referrer, did, callback);
    }

    @Override
    public void inviteInstallReward(String referrer, String did, String installTime, String filterId, WACallback<WAResult> callback) {
        InviteManager.getInstance().inviteInstallReward(referrer, did, installTime, filterId, callback);
    }

    @Override
    public void checkSelfPermission(@NonNull Activity activity, @NonNull String permission, WAPermissionCallback callback) {
        // The short overload passes isDefineGuide false and a null title and hint, so no custom
        // guide text is supplied.
        checkSelfPermission(activity, permission, false, null, null, callback);
    }

    @Override
    public void checkSelfPermission(@NonNull Activity activity, @NonNull String permission, boolean isDefineGuide, String title, String hint, WAPermissionCallback callback) {
        PermissionManager.getInstance().checkSelfPermission(activity, permission, isDefineGuide, title, hint, callback);
    }

    @Override
    public boolean onRequestPermissionsResult(@NonNull Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Returns the manager's boolean directly, so what true means is decided by
        // PermissionManager.onRequestPermissionsResult.
        return PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void enableLogcat(Activity activity) {
        // Nothing appears unless WALogcat.init has already run, because enableFloating returns
        // early otherwise; addFloating also requires LogUtil debug mode.
        WALogcat.getInstance().enableFloating(activity);
    }

    @Override
    public void disableLogcat(Activity activity) {
        WALogcat.getInstance().disableFloating(activity);
    }

    @Override
    public void log(int priority, String tag, String content) {
        // The entry is formatted on the calling thread, and WALogcat's main-looper handler stores
        // it later.
        WALogcat.log(priority, tag, content);
    }

    @Override
    public void logEvent(String product, String event, long eventTime, String message) {
        WALogcat.logCpEvent(product, event, eventTime, message);
    }

    @Override
    public String getInviteRewardStatusSPKey(String referrer, String did) {
        return InviteManager.getInstance().getInviteRewardStatusSPKey(referrer, did);
    }
}
