/*
 * Sends a signed POST to the SDK backend off the main thread and reports the outcome to a
 * WACallback. Callers first build the body with getRequestParams, which merges common app and
 * device fields with custom ones and adds an MD5 osign. They then pass that body, with a relative
 * path, to the constructor and execute the task. doInBackground joins the path to the configured
 * base URL, posts, and folds the HTTP status, the JSON body's code and msg, or any exception into
 * one WAResult. onPostExecute then picks onSuccess, onError or onCancel.
 */
package com.wa.sdk.common.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.WASdkVersion;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTask extends AsyncTask<String, Void, WAResult<JSONObject>> {
    /**
     * Tag for this class's request and error logs; it is also handed to
     * HttpRequest.httpPostRequest with each request.
     */
    private final String mTag = "WA_INTERFACE_4.10.0";
    /**
     * Path relative to the SDK base URL; doInBackground appends it to that URL.
     */
    private final String mUrl;
    private final HashMap<String, Object> mRequestParams;
    /**
     * May be null, in which case results and cancellation are dropped silently.
     */
    private final WACallback<? super WAResult<JSONObject>> mCallback;


    public HttpTask(String url, HashMap<String, Object> params, WACallback<? super WAResult<JSONObject>> callback) {
        this.mUrl = url;
        this.mRequestParams = params;
        this.mCallback = callback;
    }

    /**
     * Uses sign type 0, in which clientId is sent and sits at the end of the fixed part of the
     * sign.
     */
    public static HashMap<String, Object> getRequestParams(Map<String, ?> customParams) {
        return getRequestParams(customParams, 0);
    }

    /**
     * Reads the public static SDK_VER field of WASdkVersion by reflection. If the field is missing
     * or not accessible, the error is logged and an empty string is returned, so sdkVer and the
     * sign then carry "".
     */
    private static String getSdkVersion() {
        String sdkVersion = "";
        try {
            Class waSdkVersionClazz = WASdkVersion.class;
            String build = WASdkVersion.BUILD;
            Field sdkVerField = waSdkVersionClazz.getField("SDK_VER");
            sdkVersion = (String) sdkVerField.get(null);
            LogUtil.v("WA_INTERFACE_4.10.0", "HttpTask 反射 sdk ver:" + sdkVersion);
        } catch (NoSuchFieldException e) {
            LogUtil.e("WA_INTERFACE_4.10.0", "反射获取sdkVer失败：" + LogUtil.getStackTrace(e));
        } catch (IllegalAccessException e) {
            LogUtil.e("WA_INTERFACE_4.10.0", "反射获取sdkVer失败：" + LogUtil.getStackTrace(e));
        }
        return sdkVersion;

    }

    /**
     * Called instead of onPostExecute once the task is cancelled, so a cancelled request still
     * reaches the callback through onCancel.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Builds the request body in three steps: fixed fields, then the custom entries, which replace
     * any fixed field with the same key, then osign. The sign is the MD5 hex of the fixed values
     * followed by every custom value in the map's iteration order. appKey enters only the sign,
     * never the body.
     */
    public static HashMap<String, Object> getRequestParams(Map<String, ?> customParams, int signType) {
        String SDK_VER = HttpTask.getSdkVersion();
        String OS = WASdkProperties.getInstance().getOS();
        String CLIENT_ID = WASdkProperties.getInstance().getClientId();
        String APP_ID = WASdkProperties.getInstance().getSdkAppId();
        String APP_KEY = WASdkProperties.getInstance().getSdkAppKey();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sdkVer", SDK_VER);
        params.put("sdkType", "android");
        params.put("os", OS);
        params.put("runPlatform", "android");
        params.put("gamePlatform", "android");
        if (signType != 2) {
            // sign type 2 leaves clientId out of the request
            params.put("clientId", CLIENT_ID);
        }
        params.put("appId", APP_ID);

        // With null custom params only the common fields are sent, and the sign ends after its
        // fixed part.
        if (customParams != null) {
            params.putAll(customParams);
        }

        StringBuilder sb = new StringBuilder();
        // the field order of the sign depends on the sign type
        if (signType == 0) {
            // For example, appId A, key K, version V, os O and clientId C give
            // AKVandroidOandroidandroidC. Type 1 moves C before O, giving
            // AKVandroidCOandroidandroid.
            sb.append(APP_ID).append(APP_KEY).append(SDK_VER).append("android").append(OS).append("android").append("android").append(CLIENT_ID);
        } else if (signType == 1) {
            sb.append(APP_ID).append(APP_KEY).append(SDK_VER).append("android").append(CLIENT_ID).append(OS).append("android").append("android");
        } else if (signType == 2) {
            sb.append(APP_ID).append(APP_KEY).append(SDK_VER).append("android").append(OS).append("android").append("android");
        }
        // Values are appended in their string form with no separator, so a null value adds the
        // text null, and {x:1} after the type 0 prefix gives ...C1. The fixed values are used here
        // even when a custom entry has overridden them in params.
        if (customParams != null) {
            for (Map.Entry<String, ?> entry : customParams.entrySet()) {
                sb.append(entry.getValue());
            }
        }

        // If MD5 is unavailable, the body is returned without osign and the failure is only
        // logged.
        try {
            String osign = WAUtil.getMD5Hex(sb.toString());
            params.put("osign", osign);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e("WA_INTERFACE_4.10.0", "HttpTask osign error:" + LogUtil.getStackTrace(e));
        }
        return params;
    }

    /**
     * The varargs argument is not read; everything comes from the constructor. Every outcome,
     * including exceptions, becomes a WAResult, so this never returns null.
     */
    @Override
    protected WAResult<JSONObject> doInBackground(String... strings) {
        WAResult<JSONObject> taskResult = new WAResult<JSONObject>();
        String url = WASdkProperties.getInstance().getSdkRequestBaseUrl() + mUrl;
        try {
            HttpResult<String> stringHttpResult = HttpRequest.httpPostRequest(mTag, url, mRequestParams);
            String result = stringHttpResult.getResponseData();
            // Only a 200 status whose body code is also 200 yields data. optInt gives 0 when code
            // is absent, so a body of {"msg":""} ends as code 0 with the message "Http request
            // error: 0".
            if (200 == stringHttpResult.getResponseCode()) {
                JSONObject jo = new JSONObject(result);
                int code = jo.optInt("code");
                String msg = jo.optString("msg");
                taskResult.setCode(code);
                if (200 == code) {
                    msg = TextUtils.isEmpty(msg) ? "Get data success" : msg;
                    taskResult.setMessage(msg);
                    taskResult.setData(jo);
                } else {
                    msg = TextUtils.isEmpty(msg) ? "Http request error: " + code : msg;
                    taskResult.setMessage(msg);
                }
            } else {
                // A non-200 status still expects a JSON body. Its code and msg are copied and no
                // data is set; a body that is not JSON lands in the JSONException branch below.
                JSONObject jo = new JSONObject(result);
                int code = jo.optInt("code");
                String msg = jo.optString("msg");
                taskResult.setCode(code);
                msg = TextUtils.isEmpty(msg) ? "request error: " + code : msg;
                taskResult.setMessage(msg);
            }
        } catch (IOException e) {
            // Network failures map to -402 and unparsable bodies to 500. Anything else maps to
            // 400, with the exception text as the message.
            taskResult.setCode(-402);
            taskResult.setMessage("Network error");
            LogUtil.e(mTag, url + " IOException:" + LogUtil.getStackTrace(e));
        } catch (JSONException e) {
            taskResult.setCode(500);
            taskResult.setMessage("Server error");
            LogUtil.e(mTag, url + " JSONException:" + LogUtil.getStackTrace(e));
        } catch (Exception e) {
            taskResult.setCode(400);
            taskResult.setMessage(e.toString());
            LogUtil.e(mTag, url + " http exception:" + LogUtil.getStackTrace(e));
        }

        return taskResult;
    }

    /**
     * Maps the result to one callback call. Cancellation gives onCancel, code 200 gives onSuccess
     * with the whole WAResult as data, and anything else gives onError with the result and a null
     * throwable.
     */
    @Override
    protected void onPostExecute(WAResult<JSONObject> apexSdkResult) {
        if (mCallback != null) {
            if (isCancelled()) {
                mCallback.onCancel();
            } else {
                if (apexSdkResult == null) {
                    mCallback.onError(400, "Http request error, result is null.", null, null);
                    return;
                }
                if (apexSdkResult.getCode() == 200) {
                    mCallback.onSuccess(apexSdkResult.getCode(), apexSdkResult.getMessage(), apexSdkResult);
                } else {
                    mCallback.onError(apexSdkResult.getCode(), apexSdkResult.getMessage(), apexSdkResult, null);
                }
            }
        }

    }
}
