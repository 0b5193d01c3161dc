/*
 * Holds one process-wide dispatcher that keeps the game's account listener and loads the bound
 * account list. WASdkUser sets the listener when the account manager opens and calls
 * notifyBoundAccountChanged after binds and unbinds. queryBoundAccounts turns AccountManager's
 * JSON text answer into a WAAccountResult for the caller.
 */
package com.wa.sdk.wa.user;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.user.model.WAAccount;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.wa.AccountManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's bound accounts, and the game's account listener that hears what changes in them.
 */
public final class UserLoginDispatcher {
    private static UserLoginDispatcher instance;
    private WAAccountCallback accountCallback;

    private UserLoginDispatcher() {
    }

    /**
     * Lazily creates the one instance; synchronized so two threads asking at the same moment
     * cannot each create one.
     */
    public static synchronized UserLoginDispatcher getInstance() {
        if (instance == null) {
            instance = new UserLoginDispatcher();
        }
        return instance;
    }

    /**
     * Starts without a listener: the game sets one when it opens the account manager.
     */
    public void initialize(Activity activity) {
        accountCallback = null;
    }

    public void setAccountCallback(WAAccountCallback callback) {
        accountCallback = callback;
    }

    public void notifyBoundAccountChanged(boolean bound, WABindResult result) {
        // With no listener set (at start, or after initialize), changes are dropped without
        // notice.
        if (accountCallback != null) {
            accountCallback.onBoundAccountChanged(bound, result);
        }
    }

    /**
     * Loads the bound accounts from the server.
     *
     * @param fromServer whether the list is asked from the server; the SDK keeps no other copy
     */
    public void queryBoundAccounts(boolean fromServer, final WACallback callback) {
        AccountManager.getInstance().queryBoundAccounts(new WACallback<WAResult<String>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<String> result) {
                WAAccountResult accounts = new WAAccountResult(code, message);
                try {
                    // A missing or non-array "accounts" entry leaves list null, and the loop then
                    // adds nothing, so the caller gets a success with an empty result.
                    JSONArray list = new JSONObject(result.getData()).optJSONArray("accounts");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        WAAccount account = new WAAccount();
                        // optString gives "" for absent fields, so every account field is a
                        // non-null string.
                        account.setPlatform(item.optString("platform"));
                        account.setPlatformUserId(item.optString("platformUserId"));
                        account.setMobile(item.optString("mobile"));
                        account.setEmail(item.optString("email"));
                        accounts.add(account);
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or an item that is not an object, becomes a 500 error; the
                    // return keeps onSuccess from also being called.
                    callback.onError(500, "Server error", new WAAccountResult(500, "Server error"), e);
                    return;
                }
                callback.onSuccess(code, message, accounts);
            }

            @Override
            public void onError(int code, String message, WAResult<String> result, Throwable throwable) {
                // Errors carry the same code and message inside an empty WAAccountResult, so
                // callers always receive a result object.
                callback.onError(code, message, new WAAccountResult(code, message), throwable);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
