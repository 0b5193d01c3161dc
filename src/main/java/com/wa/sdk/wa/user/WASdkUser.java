package com.wa.sdk.wa.user;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.WAActivityLifecycleUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.WAUserObserver;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAPlatformAccountInfo;
import com.wa.sdk.wa.AccountManager;
import com.wa.sdk.wa.WALoginDialog;
import com.wa.sdk.wa.user.floating.FloatingConfig;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The WINGA user component: the login window, the WINGA and guest logins and the session of the
 * logged-in player.
 */
public class WASdkUser extends WAIUser {
    private final WAUserObserver userObserver = new WAUserObserver() {
        @Override
        public void notifyUpdateGameUserId(String gameUserId) {
            FloatingConfig.getInstance().show(WAActivityLifecycleUtil.getInstance().getTopActivity());
        }

        @Override
        public void notifyFirstEnterGame() {
            FloatingConfig.getInstance().autoOpen(WAActivityLifecycleUtil.getInstance().getTopActivity());
        }
    };

    @Override
    public void loginUI(Activity activity, boolean isTryLogin, WACallback<WALoginResult> callback) {
        WALoginDialog.showLoginDialogOptions(activity, isTryLogin, "", callback);
    }

    /**
     * GUEST logs in this device's guest account; WINGA logs in with the kept token, or else opens
     * the account login.
     */
    @Override
    public void login(Activity activity, boolean isTryLogin, WACallback<WALoginResult> callback, String extra) {
        JSONObject wrapped = WAUtil.getExtraInJsonObject(extra);
        String realExtInfo = wrapped.optString("realExtInfo");
        if ("GUEST".equals(wrapped.optString("platform"))) {
            AccountManager.getInstance().loginWA("GUEST", "", "", callback, realExtInfo);
        } else {
            WALoginDialog.showLoginFromCache(activity, realExtInfo, callback);
        }
    }

    /**
     * A new guest account, apart from this device's one.
     */
    @Override
    public void createNewAccount(WACallback<WALoginResult> callback) {
        AccountManager.getInstance().loginWA("GUEST", UUID.randomUUID().toString(), "", callback, "");
    }

    @Override
    public WAPlatformAccountInfo getPlatformAccountInfo() {
        WALoginResult login = WASdkLogin.getInstance().getLoginSession().getLoginData();
        if (login == null) {
            return null;
        }
        WAPlatformAccountInfo info = new WAPlatformAccountInfo();
        info.setPlatform(login.getPlatform());
        info.setNickname(login.getUserName());
        info.setPicture(login.getPicture());
        return info;
    }

    @Override
    public void logout() {
        WASdkLogin.getInstance().getLoginSession().clearLogin();
        WASdkProperties.getInstance().logout();
        WASdkProperties.getInstance().setUserId(WASdkProperties.VALUE_INVALID);
    }

    @Override
    public void clearLoginCache() {
        WASdkLogin.getInstance().clearLoginCache();
    }

    @Override
    public void hideFloatingButton() {
        FloatingConfig.getInstance().hide();
    }

    @Override
    public WAUserObserver getUserObserver() {
        return userObserver;
    }
}
