/*
 * Keeps one request for the client parameters in flight and passes its outcome to every waiting
 * callback. loadParameter starts the HttpTask, whose outcome reaches finish; finish records the
 * result, keeps it as the client parameters on code 200 and writes the STORED fields to
 * preferences, then calls the collected callbacks outside the lock. A caller that wants to hear a
 * load calls addCallback before loadParameter, which requestParameters does in that order.
 */
package com.wa.sdk.wa.core;

import android.content.Context;

import com.wa.sdk.common.WAConfig;
import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.SdkConstants;
import com.wa.sdk.wa.core.model.WAParameterResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the online parameters from the server. One load runs at a time; every callback added
 * while it runs hears its end once and is then dropped. A successful load is kept, and the values
 * that other classes read from the "wa_sdk_config" preferences are stored there.
 */
public final class WASdkOnlineParameter {
    private static final String PATH = "/v1/client_parameter.do";
    /**
     * Answer field and the preference key it is stored under.
     */
    private static final String[][] STORED = {
            {"privacyPolicyUrl", "online_privacy_and_cookie_policy"},
            {"privacyPolicyTime", "online_privacy_and_cookie_policy_time"},
            {"userPolicyUrl", "online_user_policy_url"},
            {"childPolicyUrl", "online_child_policy_url"},
            {"openUrl", "sp_key_open_url"},
            {"afTemplateId", "sp_key_af_template_id"},
            {"floatingPageSwitch", "sp_key_floating_page_switch"},
            {"floatingPageUrl", "sp_key_floating_page_url"},
            {"floatingPageRefreshAutoOpen", "sp_key_floating_page_refresh_auto_open"},
            {"enableExtend", "wa_sdk_enable_extend"},
            {"enablePatch", "wa_sdk_enable_patch"},
            {"patchId", "wa_sdk_patch_id"},
            {"isOpenAccountDelete", WAConfig.SP_KEY_IS_OPEN_ACCOUNT_DELETE},
    };
    private static WASdkOnlineParameter instance;

    /**
     * Waiting callbacks; filled by addCallback, emptied only by finish.
     */
    private final List<WACallback<WAParameterResult>> mCallbacks = new ArrayList<>();
    /**
     * Code 0 and empty parameters until the first load ends.
     */
    private WAParameterResult mLastResult = new WAParameterResult();
    /**
     * Replaced only by a result with code 200, so a failed load keeps the previous parameters.
     */
    private WAParameterResult mClientParameter = new WAParameterResult();
    /**
     * Application context of the latest loadParameter call; store and requestParameters use it.
     */
    private Context mContext;
    /**
     * True from the start of a request until finish; guarded by this object's lock.
     */
    private boolean mLoading;

    private WASdkOnlineParameter() {
    }

    public static synchronized WASdkOnlineParameter getInstance() {
        if (instance == null) {
            instance = new WASdkOnlineParameter();
        }
        return instance;
    }

    /**
     * Starts a load unless one is running.
     */
    public synchronized void loadParameter(Context context) {
        // Refreshed even while a load runs, and kept as the application context so no activity is
        // held.
        mContext = context.getApplicationContext();
        if (mLoading) {
            return;
        }
        mLoading = true;
        new HttpTask(PATH, HttpTask.getRequestParams(null), new WACallback<WAResult<JSONObject>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<JSONObject> result) {
                finish(new WAParameterResult(code, message, result.getData()), null, false);
            }

            @Override
            public void onError(int code, String message, WAResult<JSONObject> result, Throwable throwable) {
                finish(new WAParameterResult(code, message, null), throwable, false);
            }

            @Override
            public void onCancel() {
                finish(new WAParameterResult(-100, "Load parameters cancelled", null), null, true);
            }
        }).execute();
    }

    /**
     * The callback hears the end of the running load, or of the next one.
     */
    public synchronized void addCallback(WACallback<WAParameterResult> callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    public void requestParameters(WACallback<WAParameterResult> callback) {
        addCallback(callback);
        // The callback is added first so it can't miss a load that ends in between; before any
        // load mContext is null and the SDK's application context is used.
        loadParameter(mContext != null ? mContext : WASdkProperties.getInstance().getApplicationContext());
    }

    /**
     * @return the outcome of the last load
     */
    public synchronized WAParameterResult getLastResult() {
        return mLastResult;
    }

    /**
     * @return the parameters of the last successful load, or empty ones
     */
    public synchronized WAParameterResult getClientParameter() {
        return mClientParameter;
    }

    private void finish(WAParameterResult result, Throwable throwable, boolean cancelled) {
        List<WACallback<WAParameterResult>> callbacks;
        synchronized (this) {
            mLoading = false;
            // Every outcome replaces it; a cancel is recorded with code -100.
            mLastResult = result;
            // Stored only on code 200, so an error or cancel leaves the earlier preferences as
            // they were.
            if (result.getCode() == 200) {
                mClientParameter = result;
                store(result.getData());
            }
            // The list is copied and cleared under the lock, then called outside it, so a callback
            // may call requestParameters and start the next load, since mLoading is already false.
            callbacks = new ArrayList<>(mCallbacks);
            mCallbacks.clear();
        }
        LogUtil.d(SdkConstants.logTag, "Online parameters: " + result.getCode() + " " + result.getMessage());
        for (WACallback<WAParameterResult> callback : callbacks) {
            // Each callback hears exactly one of cancel, success or error.
            if (cancelled) {
                callback.onCancel();
            } else if (result.getCode() == 200) {
                callback.onSuccess(result.getCode(), result.getMessage(), result);
            } else {
                callback.onError(result.getCode(), result.getMessage(), result, throwable);
            }
        }
    }

    private void store(JSONObject parameters) {
        WASharedPrefHelper prefs = WASharedPrefHelper.newInstance(mContext, "wa_sdk_config");
        for (String[] entry : STORED) {
            // opt yields null for an absent field, which leaves the stored value untouched.
            Object value = parameters.opt(entry[0]);
            // The preference type follows the JSON type: true is saved as a boolean, 5 as an int,
            // and anything else, such as a long or a string, as its text.
            if (value instanceof Boolean) {
                prefs.saveBoolean(entry[1], (Boolean) value);
            } else if (value instanceof Integer) {
                prefs.saveInt(entry[1], (Integer) value);
            } else if (value != null) {
                prefs.saveString(entry[1], String.valueOf(value));
            }
        }
    }
}
