/*
 * Implements the SDK's core operations: a persisted per-device client id, loading of online
 * parameters, startup of the SDK's singletons, and web dialogs for the privacy policy and an open
 * URL. The client id, the policy URL and time, and the open URL are read from the "wa_sdk_config"
 * shared preferences, and the client id is computed once and cached there. initialize() sets the
 * version and log tag before starting crash handling, logging, tracking, login, invites, install
 * referrer and floating config in a fixed order.
 */
package com.wa.sdk.wa.core;

import android.app.Activity;
import android.content.Context;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.InviteManager;
import com.wa.sdk.wa.InstallReferrerManager;
import com.wa.sdk.wa.CrashHandler;
import com.wa.sdk.wa.PolicyWebDialog;
import com.wa.sdk.wa.R;
import com.wa.sdk.wa.SdkConstants;
import com.wa.sdk.wa.WASdkVersion;
import com.wa.sdk.wa.common.logcat.WALogcat;
import com.wa.sdk.wa.core.model.WAParameterResult;
import com.wa.sdk.wa.track.TrackingManager;
import com.wa.sdk.wa.user.WASdkLogin;
import com.wa.sdk.wa.user.UserLoginDispatcher;
import com.wa.sdk.wa.user.floating.FloatingConfig;

import java.security.NoSuchAlgorithmException;

public class WASdkCore extends WAICore {

    @Override
    public String getClientId(Context context) {
        // The id is computed only when none is stored, with an empty string counting as none, and
        // is then saved so later calls return the same value. Normally it is the MD5 hex of the
        // Android ID; the fallback is used when that ID is empty, is the shared value, or MD5 is
        // unavailable.
        WASharedPrefHelper sharedPrefHelper = WASharedPrefHelper.newInstance(context, "wa_sdk_config");
        String clientId = sharedPrefHelper.getString("wa_sdk_client_id", "");
        if (StringUtil.isEmpty(clientId)) {
            String androidId = WAUtil.getAndroidId(context);
            try {
                // This Android ID is shared by many devices, so it cannot identify a client
                if("9774d56d682e549c".equals(androidId) || StringUtil.isEmpty(androidId)){
                    clientId = buildFallbackClientId(context);
                }else{
                    clientId = WAUtil.getMD5Hex(androidId);
                }
            } catch (NoSuchAlgorithmException ex) {
                clientId = buildFallbackClientId(context);
            }
            sharedPrefHelper.saveString("wa_sdk_client_id", clientId);
        }
        return clientId;
    }

    /**
     * Derives an id from device properties by taking two MD5 hex digests over two groups of values
     * and joining the middle 16 characters (indices 8 to 23) of each, 32 characters in all. If MD5
     * is unavailable, the error is logged and an empty string is returned; getClientId stores it,
     * treats it as absent and recomputes on the next call.
     */
    private String buildFallbackClientId(Context context) {
        String osVersion = WAUtil.getClientOsVersion() + WAUtil.getClientOsVersionName();
        String buildInfo = WAUtil.getClientBoard() + WAUtil.getClientDevice() + WAUtil.getClientBuildId() + WAUtil.getClientBrand() + WAUtil.getClientModel() ;
        String storageSize = WAUtil.getStorageSize(context);
        long buildTime = WAUtil.getClientBuildTime();
        String countryCode = WAUtil.getCurrentCountryCode();
        String language = WAUtil.getCurrentLanguage(context);
        String deviceName = WAUtil.getDeviceName();
        String simOperator = WAUtil.getSimOperator(context);

        String androidId = "";
        try {
            String firstDigest = WAUtil.getMD5Hex(osVersion + buildInfo + storageSize);
            // buildTime is a long, but adding the following Strings turns the whole expression into
            // string concatenation.
            String secondDigest = WAUtil.getMD5Hex(buildTime + countryCode + language + deviceName + simOperator);
            androidId = firstDigest.substring(8, 24) + secondDigest.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(SdkConstants.logTag, LogUtil.getStackTrace(e));
        }
        return androidId;
    }

    @Override
    public boolean loadOnlineParameterAndWaite() {
        return 200 == WASdkOnlineParameter.getInstance().getLastResult().getCode();
    }

    @Override
    public void loadParameterAsync(Context context, WACallback<Void> callback) {

        // The load is started and then the callback is registered. The adapter passes null instead
        // of the parameter data, so the caller learns only the code, message and error.
        WASdkOnlineParameter.getInstance().loadParameter(context);
        WASdkOnlineParameter.getInstance().addCallback(new WACallback<WAParameterResult>() {
            @Override
            public void onSuccess(int code, String msg, WAParameterResult data) {
                notifySuccess(code, msg, data);
            }

            public void notifySuccess(int code, String msg, WAParameterResult data) {
                if(callback != null) {
                    callback.onSuccess(code, msg, null);
                }
            }

            @Override
            public void onError(int code, String msg, WAParameterResult data, Throwable throwable) {
                notifyError(code, msg, data ,throwable);
            }

            public void notifyError(int code, String msg, WAParameterResult data, Throwable throwable) {
                if(callback != null) {
                    callback.onError(code, msg, null ,throwable);
                }
            }

            @Override
            public void onCancel() {
                if(callback != null) {
                    callback.onCancel();
                }
            }
        });


    }

    @Override
    public void setDebugMode(boolean debugMode) {
        WALogcat.getInstance().setActivityTracking(debugMode);
    }

    @Override
    public void initialize(Activity activity) {
        // The version and log tag are set before any component starts.
        WASdkVersion.SDK_VER = "4.10.0_WINGA4.10.0";
        SdkConstants.logTag = "WASDK_" + WASdkVersion.SDK_VER;
        CrashHandler.getInstance().install(activity);
        WALogcat.getInstance().init(activity);
        TrackingManager.getInstance().init(activity);
        WASdkLogin.getInstance().initialize(activity);
        UserLoginDispatcher.getInstance().initialize(activity);
        InviteManager.getInstance().init(activity);
        // Logcat activity tracking follows the debug flag from WASdkProperties; setDebugMode
        // changes the same setting later.
        WALogcat.getInstance().setActivityTracking(WASdkProperties.getInstance().isDebugMode());
        InstallReferrerManager.getInstance().fetchInstallReferrer(activity);
        FloatingConfig.getInstance().initialize(activity);
        InviteManager.getInstance().initialize();
    }

    @Override
    public String getPrivacyUrl(Context context) {
        WASharedPrefHelper sharedPrefHelper = WASharedPrefHelper.newInstance(context.getApplicationContext(), "wa_sdk_config");
        return sharedPrefHelper.getString("online_privacy_and_cookie_policy", "");
    }

    @Override
    public void showPrivacyUI(Context context, WACallback<WAResult> callback) {
        PolicyWebDialog policyWebDialog = new PolicyWebDialog(context);
        policyWebDialog.setCallback(callback);
        // The title comes from string resources and the URL from the cached policy setting, which
        // is empty if none was stored.
        policyWebDialog.show(context.getString(R.string.privacy_and_cookie_policy), getPrivacyUrl(context));
    }

    @Override
    public String getPrivacyUpdateTime(Context context) {
        WASharedPrefHelper sharedPrefHelper = WASharedPrefHelper.newInstance(context.getApplicationContext(), "wa_sdk_config");
        return sharedPrefHelper.getString("online_privacy_and_cookie_policy_time", "");
    }

    @Override
    public void showOpenUrl(Context context, WACallback<WAResult> callback) {
        WASharedPrefHelper sharedPrefHelper = WASharedPrefHelper.newInstance(context.getApplicationContext(), "wa_sdk_config");
        String openUrl = sharedPrefHelper.getString("sp_key_open_url", "");
        // When no URL is stored, the caller gets error 400 and no dialog is shown.
        if (openUrl.isEmpty()) {
            callback.onError(400, "OpenUrl is empty!", null, null);
            return;
        }
        String uid = WASdkProperties.getInstance().getUserId();
        // The uid is appended as a query parameter, joined with '&' when the URL already has a
        // '?'. For example, "page?a=1" becomes "page?a=1&uid=42" and "page" becomes "page?uid=42".
        openUrl += (openUrl.contains("?") ? "&" : "?") + "uid=" + uid;
        LogUtil.d("WA_INTERFACE_4.10.0", "ShowOpenUrl:" + openUrl);
        PolicyWebDialog policyWebDialog = new PolicyWebDialog(context);
        // The dialog has no callback, and success is reported as soon as it is shown, not when it
        // closes.
        policyWebDialog.setCallback(null);
        policyWebDialog.show("", openUrl);
        callback.onSuccess(200, "Success", null);
    }

    @Override
    public void reportInstallCampaign(Context context) {
        CampaignReporter.getInstance().reportInstall(context);
    }

    @Override
    public void exitGame(Activity activity, WACallback<WAResult> callback) {
        // The base implementation runs without the caller's callback; success with code 200 is
        // reported after it returns.
        super.exitGame(activity, null);
        if (callback != null) {
            callback.onSuccess(200, "success", new WAResult<>(200, "success"));
        }
    }
}
