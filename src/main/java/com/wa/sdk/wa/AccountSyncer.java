/*
 * start asks UserLoginDispatcher for the bound accounts and, in its onSuccess, hands the list to
 * sync, which writes two flags into the stored login.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.model.WACommCallback;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.model.WAAccount;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.wa.user.UserLoginDispatcher;
import com.wa.sdk.wa.user.WALoginSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Keeps the login's bind flags (isBindMobile, isBindAccount) as the player's bound accounts are.
 */
public class AccountSyncer {

    /**
     * Loads the bound accounts from the server, then syncs with them.
     */
    public void start() {
        UserLoginDispatcher.getInstance().queryBoundAccounts(true, new WACommCallback<WAAccountResult>() {
            @Override
            public void onSuccess(int code, String message, WAAccountResult result) {
                sync(result.getAccounts());
            }
        });
    }

    public void sync(List<WAAccount> accounts) {
        // One account with a non-empty mobile is enough: a list holding an email-only account and
        // an account with a mobile gives true.
        boolean mobile = false;
        for (WAAccount account : accounts) {
            mobile |= !StringUtil.isEmpty(account.getMobile());
        }
        try {
            // isBindMobile is written as a boolean, but isBindAccount as 0 or 1: an empty list
            // gives 0 and any account gives 1. The list must not be null, or the loop above
            // throws.
            new WALoginSession(WASdkProperties.getInstance().getApplicationContext()).updateLoginData(new JSONObject()
                    .put("isBindMobile", mobile).put("isBindAccount", accounts.isEmpty() ? 0 : 1));
        } catch (JSONException e) {
            // The keys are fixed literals, so the checked exception is only rethrown as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
