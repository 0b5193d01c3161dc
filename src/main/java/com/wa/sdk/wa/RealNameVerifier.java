/*
 * Posts the session token, the name and the ID number to the real-name endpoint through an
 * HttpTask, and returns the running task so the caller can cancel it. On success it writes the
 * returned userRealNameStatus and age into the stored login data first, and only then tells the
 * caller. Errors and cancel are passed on with the code and message only, never the server data.
 */
package com.wa.sdk.wa;

import android.os.AsyncTask;

import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.user.WALoginSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Checks a name and an ID card number against the logged-in account on the server: the first
 * check verifies the account, later ones must match it. The login kept then holds the real-name
 * status and the age the server gave.
 */
public final class RealNameVerifier {
    /**
     * Created on first use inside the synchronized getInstance. The class keeps no other state, so
     * each call stands alone.
     */
    private static RealNameVerifier instance;

    private RealNameVerifier() {
    }

    public static synchronized RealNameVerifier getInstance() {
        if (instance == null) {
            instance = new RealNameVerifier();
        }
        return instance;
    }

    public AsyncTask verifyIdentity(String name, String idNumber, final WACallback callback) {
        // Built from the application context on every call, so the token sent belongs to the login
        // stored at that moment.
        final WALoginSession session = new WALoginSession(WASdkProperties.getInstance().getApplicationContext());
        // LinkedHashMap keeps the parameters in the order they are put when getRequestParams
        // builds the request.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ghwToken", session.getToken());
        params.put("realName", name);
        params.put("idNumber", idNumber);
        return new HttpTask("/v1/account/real_name.do", HttpTask.getRequestParams(params), new WACallback<WAResult<JSONObject>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<JSONObject> result) {
                JSONObject answer = result.getData();
                try {
                    // Missing fields are stored as -1. For example, an answer of
                    // {"userRealNameStatus":1} with no age stores status 1 and age -1.
                    session.updateLoginData(new JSONObject()
                            .put("userRealNameStatus", answer.optInt("userRealNameStatus", -1))
                            .put("age", answer.optInt("age", -1)));
                } catch (JSONException e) {
                    // JSONObject.put declares JSONException. Here it is rethrown unchecked instead
                    // of being reported through callback.onError.
                    throw new IllegalStateException(e);
                }
                // The caller gets a new WAResult with no data. The server's answer reaches it only
                // through the session.
                callback.onSuccess(code, message, new WAResult<>(code, message));
            }

            @Override
            public void onError(int code, String message, WAResult<JSONObject> result, Throwable throwable) {
                callback.onError(code, message, new WAResult<>(code, message), throwable);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        }).execute();
    }
}
