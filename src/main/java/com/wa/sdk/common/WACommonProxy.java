/*
 * Routes SDK calls to components that are looked up through WASdkProperties and created by
 * WAComponentFactory for module "CMN". Activity lifecycle callbacks fan out to every platform
 * registered for that module. Logging, permission, update-link and invite calls go to the "WINGA"
 * component, which is created on first use and cached in mCommonComponent, so whichever of those
 * methods runs first creates it for all the others. Announcement, analytics, ad-page and
 * float-view calls take the platform as an argument and check that it is registered before
 * creating it. When a component is missing, most calls log and return nothing, null or false, but
 * getAppUpdateLink reports an error to its callback instead.
 */
package com.wa.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.wa.sdk.WAActivityAnalytics;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;

import java.util.Iterator;
import java.util.SortedMap;

/**
 * 公共相关调用代理类
 */
public final class WACommonProxy {
    /**
     * Cached "WINGA" component shared by the logging, permission, update-link and invite methods.
     * It stays null after a failed creation, so the next such call tries the factory again.
     */
    private static WAICommon mCommonComponent = null;

    /**
     * Visits platforms in the SortedMap's key order, so if "A" sorts before "B", platform A
     * receives the callback first. The other lifecycle methods below repeat this loop and change
     * only the forwarded call.
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // The returned map is used without a null check. An empty map makes the loop do nothing.
        SortedMap<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("CMN");
        Iterator<String> iterator = components.keySet().iterator();
        while (iterator.hasNext()) {
            String platform = iterator.next();
            // The cast requires whatever the factory returns for module "CMN" to implement
            // WAICommon. A null result is skipped so that the remaining platforms still get the
            // callback.
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(platform, "CMN");
            if (common == null) {
                continue;
            }
            common.onCreate(activity, savedInstanceState);
        }
    }

    public static void onStart(Activity activity) {
        SortedMap<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("CMN");
        Iterator<String> iterator = components.keySet().iterator();
        while (iterator.hasNext()) {
            String platform = iterator.next();
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(platform, "CMN");
            if (common == null) {
                continue;
            }
            common.onStart(activity);
        }
    }

    public static void onResume(Activity activity) {
        SortedMap<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("CMN");
        Iterator<String> iterator = components.keySet().iterator();
        while (iterator.hasNext()) {
            String platform = iterator.next();
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(platform, "CMN");
            if (common == null) {
                continue;
            }
            common.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        SortedMap<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("CMN");
        Iterator<String> iterator = components.keySet().iterator();
        while (iterator.hasNext()) {
            String platform = iterator.next();
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(platform, "CMN");
            if (common == null) {
                continue;
            }
            common.onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        SortedMap<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("CMN");
        Iterator<String> iterator = components.keySet().iterator();
        while (iterator.hasNext()) {
            String platform = iterator.next();
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(platform, "CMN");
            if (common == null) {
                continue;
            }
            common.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        SortedMap<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("CMN");
        Iterator<String> iterator = components.keySet().iterator();
        while (iterator.hasNext()) {
            String platform = iterator.next();
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(platform, "CMN");
            if (common == null) {
                continue;
            }
            common.onDestroy(activity);
        }
    }

    public static void onRestart(Activity activity) {
        SortedMap<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("CMN");
        Iterator<String> iterator = components.keySet().iterator();
        while (iterator.hasNext()) {
            String platform = iterator.next();
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(platform, "CMN");
            if (common == null) {
                continue;
            }
            common.onRestart(activity);
        }
    }

    /**
     * The same Intent instance goes to every platform in turn, so any change one platform makes to
     * it is seen by the next.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        SortedMap<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("CMN");
        Iterator<String> iterator = components.keySet().iterator();
        while (iterator.hasNext()) {
            String platform = iterator.next();
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(platform, "CMN");
            if (common == null) {
                continue;
            }
            common.onNewIntent(activity, intent);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // WACallbackManager gets the result first. When it returns true, no "CMN" platform sees
        // the result; otherwise every platform receives it, as in the lifecycle loops.
        if (onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        SortedMap<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("CMN");
        Iterator<String> iterator = components.keySet().iterator();
        while (iterator.hasNext()) {
            String platform = iterator.next();
            WAICommon common = (WAICommon) WAComponentFactory.createComponent(platform, "CMN");
            if (common == null) {
                continue;
            }
            common.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Overload without an Activity that returns exactly WACallbackManager's answer. The
     * four-argument overload treats true as a signal to stop there.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return WACallbackManager.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    public static void enableLogcat(Activity activity) {
        // Lazy creation of the shared WINGA component. The same block repeats in the logging and
        // permission methods below, and the private wingaCommon helper does the same for the
        // remaining methods.
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.10.0", "Logcat dose not supported");
                return;
            }
        }
        mCommonComponent.enableLogcat(activity);
    }

    public static void disableLogcat(Activity activity) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.10.0", "Logcat dose not supported");
                return;
            }
        }
        mCommonComponent.disableLogcat(activity);
    }

    public static void log(int priority, String tag, String msg) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.10.0", "Logcat dose not supported");
                return;
            }
        }
        mCommonComponent.log(priority, tag, msg);
    }

    public static void logEvent(String tag, String event, long timestamp, String msg) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.10.0", "Logcat dose not supported");
                return;
            }
        }
        mCommonComponent.logEvent(tag, event, timestamp, msg);
    }

    public static void checkSelfPermission(@NonNull Activity activity, @NonNull String permission, WAPermissionCallback callback) {
        // Shortcut with no rationale: it passes showRationale as false and null for the title and
        // message.
        checkSelfPermission(activity, permission, false, null, null, callback);
    }

    public static void checkSelfPermission(@NonNull Activity activity, @NonNull String permission, boolean showRationale, String title, String message, WAPermissionCallback callback) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.10.0", "Logcat dose not supported");
                return;
            }
        }
        mCommonComponent.checkSelfPermission(activity, permission, showRationale, title, message, callback);
    }

    /**
     * Returns false when no WINGA component can be created; otherwise it passes the component's
     * own answer through.
     */
    public static boolean onRequestPermissionsResult(@NonNull Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.10.0", "Logcat dose not supported");
                return false;
            }
        }
        return mCommonComponent.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void getAnnouncementInfo(@NonNull Activity activity, String channel) {
        // Checks that the channel is registered for "CMN" before asking the factory, so an
        // unregistered channel fails with its own log message. The same two-step check guards the
        // analytics, ad-page and float-view methods below.
        if (WASdkProperties.getInstance().getComponent(channel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.10.0", "Common module dose not supported");
            return;
        }
        WAICommon iCommon = (WAICommon) WAComponentFactory.createComponent(channel, "CMN");
        if (iCommon == null) {
            Log.e("WA_INTERFACE_4.10.0", "Logcat dose not supported");
            return;
        }
        iCommon.getAnnouncementInfo(activity);
    }

    /**
     * Returns null when either check fails, so callers must handle a null WAActivityAnalytics.
     */
    public static WAActivityAnalytics getActivityAnalytics(@NonNull Activity activity, String channel) {
        if (WASdkProperties.getInstance().getComponent(channel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.10.0", "Common module dose not supported");
            return null;
        }
        WAICommon iCommon = (WAICommon) WAComponentFactory.createComponent(channel, "CMN");
        if (iCommon == null) {
            Log.e("WA_INTERFACE_4.10.0", "Logcat dose not supported");
            return null;
        }
        return iCommon.getActivityAnalytics(activity);
    }

    /**
     * The callback is handed only to the component. When either check fails, null is returned and
     * the callback is never invoked.
     */
    public static WAActivityAdPage getActivityAdPage(@NonNull Activity activity, String channel, WACallback<WAResult> callback) {
        if (WASdkProperties.getInstance().getComponent(channel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.10.0", "Common module dose not supported");
            return null;
        }
        WAICommon iCommon = (WAICommon) WAComponentFactory.createComponent(channel, "CMN");
        if (iCommon == null) {
            Log.e("WA_INTERFACE_4.10.0", "Logcat dose not supported");
            return null;
        }
        return iCommon.getActivityAdPage(activity, callback);
    }

    public static void floatView(@NonNull Activity activity, String channel, boolean isShow) {
        if (WASdkProperties.getInstance().getComponent(channel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.10.0", "Common module dose not supported");
            return;
        }
        WAICommon iCommon = (WAICommon) WAComponentFactory.createComponent(channel, "CMN");
        if (iCommon == null) {
            Log.e("WA_INTERFACE_4.10.0", "Logcat dose not supported");
            return;
        }
        iCommon.floatView(activity, isShow);
    }

    /**
     * Unlike the invite methods, this reports a missing component through the callback with code
     * 400 and null for the last two arguments. With a null callback, the failure only reaches the
     * log written by wingaCommon.
     */
    public static void getAppUpdateLink(WACallback<String> callback) {
        if (wingaCommon() == null) {
            if (callback != null) {
                callback.onError(400, "WINGA platform not support module CMN", null, null);
            }
            return;
        }
        // wingaCommon has just filled mCommonComponent, so the field can be used directly here.
        mCommonComponent.getAppUpdateLink(callback);
    }

    /**
     * The WINGA common component, or null (logged) when it is missing.
     */
    private static WAICommon wingaCommon() {
        // Same lazy creation as the inline blocks above, except that it returns the possibly null
        // field instead of returning from the caller, so each caller decides how to fail.
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.10.0", "WINGA platform not support module CMN");
            }
        }
        return mCommonComponent;
    }

    /**
     * Records that the referrer invited the device; the invite rewards below need the record.
     */
    public static void createInviteRecord(String referrer, String did, String filterId, WACallback<WAResult> callback) {
        // When the component is missing, the callback is never called, so a caller waiting on it
        // gets no answer.
        if (wingaCommon() != null) {
            mCommonComponent.createInviteRecord(referrer, did, filterId, callback);
        }
    }

    /**
     * Skips silently, as createInviteRecord does, when the WINGA component is missing; the
     * callback is not invoked.
     */
    public static void inviteEventReward(String referrer, String did, WACallback<WAResult> callback) {
        if (wingaCommon() != null) {
            mCommonComponent.inviteEventReward(referrer, did, callback);
        }
    }

    public static void inviteInstallReward(String referrer, String did, String installTime, String filterId,
                                           WACallback<WAResult> callback) {
        // Forwards installTime and filterId unchanged; a missing component again leaves the
        // callback uncalled.
        if (wingaCommon() != null) {
            mCommonComponent.inviteInstallReward(referrer, did, installTime, filterId, callback);
        }
    }

    /**
     * @return the "wa_sdk_config" preference key that is true once the invite's reward was granted
     */
    public static String getInviteRewardStatusSPKey(String referrer, String did) {
        // Returns an empty string rather than null when the component is missing.
        return wingaCommon() == null ? "" : mCommonComponent.getInviteRewardStatusSPKey(referrer, did);
    }

    /**
     * 申请通知权限，在 API 大于等于33的情况下，并且存在Firebase 推送模块，就会调用弹出通知权限确认。
     */
    public static void requestNotificationPermission(Activity activity) {
        final String commonPermission = "android.permission.POST_NOTIFICATIONS";
        // Asks whether the "FIREBASE" platform supports module "PUSH"; the permission request
        // depends on that being true.
        final boolean containsFCM = WASdkProperties.getInstance().isComponentSupported("FIREBASE", "PUSH");
        // Both conditions must hold: on SDK 33 without the push module, or on SDK 32 with it, only
        // the second debug line is logged. POST_NOTIFICATIONS is a runtime permission only from
        // API 33.
        if (Build.VERSION.SDK_INT >= 33 && containsFCM) {
            // Goes through checkSelfPermission with no rationale and a null callback, so the
            // outcome is not reported here. The debug line after it records that the request was
            // made, not whether it was granted.
            WACommonProxy.checkSelfPermission(activity, commonPermission, false, null, null, null);
            LogUtil.d("WA_INTERFACE_4.10.0", "已经申请通知权限，当前 API：" + Build.VERSION.SDK_INT +  " , Firebase 模块：" + containsFCM );
        } else {
            LogUtil.d("WA_INTERFACE_4.10.0", "无需申请通知权限，当前 API：" + Build.VERSION.SDK_INT + " , Firebase 模块：" + containsFCM );
        }
    }
}
