/*
 * Keeps the login state that is not stored per player: the list of login types last fetched from
 * the server, whether the login window may be closed, and the game's session-invalid listener.
 * queryLoginType fills the first two from an HTTP request. getLoginSession hands out
 * WALoginSession objects over the same preferences. LoginManager.refreshToken reaches
 * notifySessionInvalid when a token renewal fails.
 */
package com.wa.sdk.wa.user;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.user.model.WASdkLoginType;
import com.wa.sdk.wa.user.model.WASdkLoginTypeResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The WINGA login: the ways to log in that the server offers, the session of the logged-in
 * player, and the game's listener for a session that ends.
 */
public final class WASdkLogin extends LoginManager {
    private static WASdkLogin instance;
    private Context mContext;
    private final List<WASdkLoginType> mLoginTypes = new ArrayList<>();
    /**
     * True until a login-types answer says otherwise, so the window may be closed before the first
     * query completes.
     */
    private boolean mEnableLoginBack = true;
    private WACallback<WAResult> mSessionInvalidListener;

    private WASdkLogin() {
    }

    public static synchronized WASdkLogin getInstance() {
        if (instance == null) {
            instance = new WASdkLogin();
        }
        return instance;
    }

    public void initialize(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    public WALoginSession getLoginSession() {
        // A new session object on each call; all of them read the same preferences, so nothing is
        // lost between them. Before initialize, the context held by WASdkProperties is used
        // instead.
        return new WALoginSession(mContext != null ? mContext : WASdkProperties.getInstance().getApplicationContext());
    }

    /**
     * Loads the ways to log in from the server and keeps them.
     */
    public AsyncTask queryLoginType(WACallback<WASdkLoginTypeResult> callback) {
        return new HttpTask("/v1/login/login_types.do", HttpTask.getRequestParams(null), new WACallback<WAResult<JSONObject>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<JSONObject> result) {
                List<WASdkLoginType> types = new ArrayList<>();
                // A missing "loginTypes" array leaves types empty, and that empty list still
                // replaces the kept types.
                JSONArray array = result.getData().optJSONArray("loginTypes");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    types.add(new WASdkLoginType(item.optString("platform"), item.optString("logoUrl"),
                            item.optBoolean("official")));
                }
                // The list is built first and swapped in under the lock, so readers see the old
                // list or the new one, never a half-filled one.
                synchronized (mLoginTypes) {
                    mLoginTypes.clear();
                    mLoginTypes.addAll(types);
                }
                // When the answer lacks the flag it goes back to true rather than keeping its
                // earlier value.
                mEnableLoginBack = result.getData().optBoolean("enableLoginBack", true);
                if (callback != null) {
                    callback.onSuccess(code, message, new WASdkLoginTypeResult(code, message, types));
                }
            }

            @Override
            public void onError(int code, String message, WAResult<JSONObject> result, Throwable throwable) {
                if (callback != null) {
                    // On failure the kept types and flag are left as they were; the caller gets an
                    // empty list.
                    callback.onError(code, message, new WASdkLoginTypeResult(code, message, new ArrayList<>()), throwable);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }).execute();
    }

    /**
     * @return the ways to log in last loaded, never null
     */
    public Collection<WASdkLoginType> getLoginTypeData() {
        synchronized (mLoginTypes) {
            // Returning a copy lets callers iterate without holding the lock while a query
            // replaces the list.
            return new ArrayList<>(mLoginTypes);
        }
    }

    public int getLoginTypeSize() {
        synchronized (mLoginTypes) {
            return mLoginTypes.size();
        }
    }

    public boolean isLoginPlatformOn(String platform) {
        for (WASdkLoginType type : getLoginTypeData()) {
            // Matching is exact and case-sensitive.
            if (type.getPlatform().equals(platform)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the login window may be closed without logging in.
     */
    public boolean isEnableLoginBack() {
        return mEnableLoginBack;
    }

    /**
     * Forgets the platform the next login window would log in with by itself.
     */
    public void clearLoginCache() {
        getLoginSession().clearLastLoginPlatform();
    }

    public void setSessionInvalidListener(WACallback<WAResult> listener) {
        mSessionInvalidListener = listener;
    }

    void notifySessionInvalid(int code, String message) {
        if (mSessionInvalidListener != null) {
            // Package-private, so only code in this package, such as LoginManager, can end the
            // session; with no listener set the event is dropped.
            mSessionInvalidListener.onError(code, message, new WAResult<>(code, message), null);
        }
    }
}
