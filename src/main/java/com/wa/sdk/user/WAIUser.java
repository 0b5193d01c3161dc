/*
 * Defaults of a platform's user component, covering login, binding, account deletion,
 * certification, notices and account switching. Calls with a callback report error -102 with a
 * "not supported by this platform" message through notSupported, boolean checks answer false,
 * getPlatformAccountInfo answers null, and calls without a callback do nothing. Each instance
 * keeps its own user observer, created with the object and returned by getUserObserver.
 */
package com.wa.sdk.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountCallbackV2;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAPlatformAccountInfo;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;

import java.util.Map;

/**
 * Base of a platform's user (USR) component. What a platform does not override answers "not
 * supported", false or null, or does nothing.
 */
public abstract class WAIUser {
    /**
     * Final, so a subclass cannot replace the field; to supply another observer it overrides
     * getUserObserver instead.
     */
    private final WAUserObserver mUserObserver = new WAUserObserver();

    /**
     * Accepts any callback type, including the WABindCallback of bindingAccount; a null callback
     * is ignored, so the caller then gets no answer.
     */
    protected static void notSupported(WACallback<?> callback) {
        if (callback != null) {
            callback.onError(-102, "Not supported by this platform", null, null);
        }
    }

    public void entryLoginInit(Context context, Intent intent) {
    }

    /**
     * @param extra platform data; multi-platform modules get it wrapped with the platform name
     */
    public void login(Activity activity, boolean isTryLogin, WACallback<WALoginResult> callback, String extra) {
        // isTryLogin and extra are not read here; a platform's override decides how to use them.
        notSupported(callback);
    }

    public void loginUI(Activity activity, boolean isTryLogin, WACallback<WALoginResult> callback) {
        notSupported(callback);
    }

    public WAPlatformAccountInfo getPlatformAccountInfo() {
        return null;
    }

    /**
     * Delegates to the no-argument form, so a platform that overrides only logout() handles both;
     * one that overrides only this form leaves logout() doing nothing.
     */
    public void logout(Activity activity) {
        logout();
    }

    public void logout() {
    }

    /**
     * Takes three callbacks but calls none of them by default, so a caller waiting on any of them
     * is never answered unless the platform overrides this.
     */
    public void showCustomerCenter(Activity activity, WAAccountCallbackV2 accountCallback,
                                   WACallback<WAResult> deleteAccountCallback,
                                   WACallback<WAShortUrlResult> noticeCallback) {
    }

    /**
     * Likewise never calls its callback without an override.
     */
    public void openAccountManager(Activity activity, WAAccountCallback callback) {
    }

    public void unBindAccount(String type, String uid, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    public void bindingAccount(Activity activity, String type, String extra, WABindCallback callback) {
        notSupported(callback);
    }

    public void queryBoundAccount(boolean queryCache, WACallback<WAAccountResult> callback) {
        notSupported(callback);
    }

    public void getUserCenterNoticeData(Activity activity, WACallback<WAShortUrlResult> callback) {
        notSupported(callback);
    }

    public void showUserCenterNoticeUI(Activity activity, WACallback<WAShortUrlResult> callback) {
        notSupported(callback);
    }

    public boolean isOpenUserCenter() {
        return false;
    }

    public void requestDeleteAccountUI(Activity activity, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    /**
     * requestDeleteAccountUI, requestDeleteAccount and cancelRequestDeleteAccount are separate
     * defaults; isOpenDeleteAccount answers false on its own and none of them consults it.
     */
    public void requestDeleteAccount(WACallback<WADeleteResult> callback) {
        notSupported(callback);
    }

    public void cancelRequestDeleteAccount(String userId, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    public boolean isOpenDeleteAccount() {
        return false;
    }

    /**
     * The default neither stores nor calls the callback, so nothing ever reaches it.
     */
    public void setSessionInvalidListener(WACallback<WAResult> callback) {
    }

    /**
     * The role data map is not read here.
     */
    public void submitRoleData(Activity activity, Map<String, Object> roleData) {
    }

    public void queryLoginUserAuthenticateState(Activity activity, WACallback<Integer> callback) {
        notSupported(callback);
    }

    public void queryUserCertificationInfo(Activity activity, WACallback<WACertificationInfo> callback) {
        notSupported(callback);
    }

    public boolean canCheckIdentity() {
        return false;
    }

    public boolean isBoundPlatformAccount() {
        return false;
    }

    public void switchAccount(Activity activity, WACallback<WALoginResult> callback) {
        notSupported(callback);
    }

    public void hideFloatingButton() {
    }

    /**
     * Forgets what the next login would log in with by itself.
     */
    public void clearLoginCache() {
    }

    /**
     * Neither stores nor calls the callback by default.
     */
    public void setSuspendWindowChangeAccountListener(Activity activity, WACallback<WALoginResult> callback) {
    }

    public void createNewAccount(WACallback<WALoginResult> callback) {
        notSupported(callback);
    }

    public void getAccountInfo(Activity activity, WACallback<WAUser> callback) {
        notSupported(callback);
    }

    /**
     * WAGameReviewCallback has its own two-argument onError, so this default reports -102 directly
     * instead of through notSupported.
     */
    public void openGameReview(Activity activity, WAGameReviewCallback callback) {
        if (callback != null) {
            callback.onError(-102, "Not supported by this platform");
        }
    }

    /**
     * @return the observer that hears the game role; one that ignores it unless overridden
     */
    public WAUserObserver getUserObserver() {
        return mUserObserver;
    }
}
