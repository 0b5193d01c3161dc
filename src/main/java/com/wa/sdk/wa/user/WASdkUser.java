/*
 * Implements the WAIUser component by routing each call to the SDK's dialogs, managers and stored
 * login. Logins, binds and deletions go to AccountManager or to dialogs, whose answers reach the
 * game through the callbacks given. Reads such as account info or certification come from the
 * login kept by WALoginSession, with no server call. Which login and account screens open depends
 * on the login flow type held by WASdkProperties. The nested Answer class turns server answers
 * that arrive as JSON text into game-facing results, and can send one answer to several callbacks.
 */
package com.wa.sdk.wa.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.wa.sdk.common.WAConfig;
import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.model.WACallbackManagerImpl;
import com.wa.sdk.common.model.WACommCallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.WAActivityLifecycleUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.WAUserObserver;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountCallbackV2;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAPlatformAccountInfo;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;
import com.wa.sdk.wa.AccountLoginManager;
import com.wa.sdk.wa.AccountManager;
import com.wa.sdk.wa.AccountSyncer;
import com.wa.sdk.wa.CNAccountLoginManager;
import com.wa.sdk.wa.CustomerCenterDialog;
import com.wa.sdk.wa.PaymentCenterHelper;
import com.wa.sdk.wa.R;
import com.wa.sdk.wa.UserCenterManager;
import com.wa.sdk.wa.WALoginDialog;
import com.wa.sdk.wa.WaBindDialog;
import com.wa.sdk.wa.user.cn.CNUserDialogActivity;
import com.wa.sdk.wa.user.floating.FloatingConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * The WINGA user component: the login window, the WINGA and guest logins, the session of the
 * logged-in player and the management of the account.
 */
public class WASdkUser extends WAIUser {
    /**
     * Callback of requestDeleteAccountUI, kept until the player confirms (handed on in
     * requestDeleteAccount) or backs out (cancelDeleteUI); both paths clear it, so it is answered
     * at most once.
     */
    private WACallback<WAResult> deleteUICallback;
    /**
     * Reacts to game events from the core: a new game user id calls FloatingConfig.show and the
     * first game entry calls autoOpen, both on the current top activity.
     */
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

    /**
     * The CN account flow is the one the game chooses with WAUserProxy.setLoginFlowType(2) (1, the
     * default, is the international flow); the CN login, account manager and identity check follow
     * it.
     */
    private static boolean isCNFlow() {
        return WASdkProperties.getInstance().getLoginFlowType() == 2;
    }

    @Override
    public void loginUI(Activity activity, boolean isTryLogin, WACallback<WALoginResult> callback) {
        // The CN flow replaces the login dialog with the account login manager, which is not given
        // isTryLogin.
        if (isCNFlow()) {
            AccountLoginManager.getInstance().launchLogin(activity, callback);
        } else {
            WALoginDialog.showLoginDialogOptions(activity, isTryLogin, "", callback);
        }
    }

    /**
     * GUEST logs in this device's guest account; WINGA logs in with the kept token, or else opens
     * the account login.
     */
    @Override
    public void login(Activity activity, boolean isTryLogin, WACallback<WALoginResult> callback, String extra) {
        // extra is a JSON wrapper: its "platform" picks the path and its "realExtInfo" is passed
        // on to the login.
        JSONObject wrapped = WAUtil.getExtraInJsonObject(extra);
        String realExtInfo = wrapped.optString("realExtInfo");
        if ("GUEST".equals(wrapped.optString("platform"))) {
            AccountManager.getInstance().loginWA("GUEST", "", "", callback, realExtInfo);
        } else {
            // Any platform other than GUEST, including none, goes to the cached login.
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
        // Built from the kept login with no server call; null when no one is logged in.
        WALoginResult login = loginData();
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
        // The session keys are removed first, then the properties' own logout runs and the user id
        // becomes VALUE_INVALID; the last platform and other remembered inputs stay.
        WASdkLogin.getInstance().getLoginSession().clearLogin();
        WASdkProperties.getInstance().logout();
        WASdkProperties.getInstance().setUserId(WASdkProperties.VALUE_INVALID);
    }

    @Override
    public void clearLoginCache() {
        // Only the remembered last platform is cleared; the current session stays logged in.
        WASdkLogin.getInstance().clearLoginCache();
    }

    @Override
    public void hideFloatingButton() {
        FloatingConfig.getInstance().hide();
    }

    @Override
    public void showCustomerCenter(Activity activity, WAAccountCallbackV2 accountCallback,
                                   WACallback<WAResult> deleteAccountCallback,
                                   WACallback<WAShortUrlResult> noticeCallback) {
        CustomerCenterDialog.show(activity, accountCallback, deleteAccountCallback, noticeCallback);
    }

    /**
     * The account center (CN account pages) is the SDK's account manager; its listener also hears
     * what the bind and unbind calls change.
     */
    @Override
    public void openAccountManager(Activity activity, WAAccountCallback callback) {
        // Set before launch so binds and unbinds made while the account center is open reach this
        // listener; it stays set afterwards.
        UserLoginDispatcher.getInstance().setAccountCallback(callback);
        CNAccountLoginManager.getInstance().launchLogin(activity, callback);
    }

    /**
     * WINGA binds a mobile number or an email in the bind dialog; the game's account listener
     * hears of it too.
     */
    @Override
    public void bindingAccount(Activity activity, String type, String extra, final WABindCallback callback) {
        // Every type other than WINGA keeps the base class behaviour.
        if (!"WINGA".equals(type)) {
            super.bindingAccount(activity, type, extra, callback);
            return;
        }
        WaBindDialog dialog = new WaBindDialog(activity);
        dialog.setCallback(new WaBindDialog.BindCallback() {
            @Override
            public void onResult(int code, String message, WABindResult data) {
                // The dialog's result always goes on as a success: the account listener hears
                // bound=true first, then an AccountSyncer starts, then the callback gets the
                // dialog's code and data.
                UserLoginDispatcher.getInstance().notifyBoundAccountChanged(true, data);
                new AccountSyncer().start();
                if (callback != null) {
                    callback.onSuccess(code, message, data);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void unBindAccount(final String type, final String uid, final WACallback<WAResult> callback) {
        // Answer passes null data on errors, so the listener and syncer run only after a parsed
        // answer; the callback gets the unbound result either way.
        AccountManager.getInstance().unbindAccount(type, uid, new Answer<WAResult>(callback) {
            @Override
            WAResult result(int code, String message, JSONObject data) {
                WABindResult unbound = new WABindResult();
                unbound.setCode(code);
                unbound.setMessage(message);
                unbound.setPlatform(type);
                unbound.setPlatformUserId(uid);
                if (data != null) {
                    UserLoginDispatcher.getInstance().notifyBoundAccountChanged(false, unbound);
                    new AccountSyncer().start();
                }
                return unbound;
            }
        });
    }

    @Override
    public void queryBoundAccount(boolean queryCache, WACallback<WAAccountResult> callback) {
        // queryCache is passed on as the dispatcher's fromServer flag.
        UserLoginDispatcher.getInstance().queryBoundAccounts(queryCache, callback);
    }

    @Override
    public void getUserCenterNoticeData(Activity activity, WACallback<WAShortUrlResult> callback) {
        new PaymentCenterHelper().openPaymentCenter(activity, callback);
    }

    @Override
    public void showUserCenterNoticeUI(Activity activity, WACallback<WAShortUrlResult> callback) {
        UserCenterManager.getInstance().openUserCenter(activity, callback);
    }

    @Override
    public boolean isOpenUserCenter() {
        return UserCenterManager.getInstance().isUserCenterEnabled();
    }

    /**
     * Asks the player to confirm before the account is put up for deletion; declining cancels. In
     * the CN flow the identity check page asks for the deletion once the player's identity is
     * checked. The callback hears the deletion request's answer.
     */
    @Override
    public void requestDeleteAccountUI(Activity activity, WACallback<WAResult> callback) {
        deleteUICallback = callback;
        // Whatever the identity page returns, cancelDeleteUI runs; if the deletion already went
        // through requestDeleteAccount, the kept callback was cleared there, so the game hears a
        // cancel only when no request was made.
        if (canCheckIdentity()) {
            int requestCode = WACallbackManagerImpl.RequestCodeOffset.AccountDeletion.toRequestCode();
            WACallbackManager.getInstance().registerCallbackImpl(requestCode, (resultCode, data) -> {
                cancelDeleteUI();
                return true;
            });
            activity.startActivityForResult(new Intent(activity, CNUserDialogActivity.class)
                    .putExtra("extra_dialog_type", 1), requestCode);
            return;
        }
        // Confirm passes null, so only the kept UI callback hears the deletion answer; the cancel
        // button and the back key both end in cancelDeleteUI.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.wa_sdk_settings_account_delete)
                .setMessage(R.string.wa_sdk_delete_account_confirm)
                .setPositiveButton(R.string.wa_sdk_delete, (dialog, which) -> requestDeleteAccount(null))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelDeleteUI())
                .setOnCancelListener(dialog -> cancelDeleteUI())
                .show();
    }

    private void cancelDeleteUI() {
        if (deleteUICallback != null) {
            deleteUICallback.onCancel();
            deleteUICallback = null;
        }
    }

    @Override
    public void requestDeleteAccount(WACallback<WADeleteResult> callback) {
        // The UI callback is taken and cleared before the request, so a later cancelDeleteUI
        // cannot answer it a second time; it and callback get the same result.
        WACallback<WAResult> uiCallback = deleteUICallback;
        deleteUICallback = null;
        AccountManager.getInstance().requestDeleteAccount(new Answer<WADeleteResult>(callback, uiCallback) {
            @Override
            WADeleteResult result(int code, String message, JSONObject data) {
                WADeleteResult result = new WADeleteResult();
                result.setCode(code);
                result.setMessage(message);
                // On errors data is null, so only code and message are set.
                if (data != null) {
                    result.setApplyDate(data.optString("applyDate"));
                    result.setDeleteDate(data.optString("deleteDate"));
                }
                return result;
            }
        });
    }

    @Override
    public void cancelRequestDeleteAccount(String userId, WACallback<WAResult> callback) {
        AccountManager.getInstance().cancelDeleteAccount(userId, new Answer<WAResult>(callback) {
            @Override
            WAResult result(int code, String message, JSONObject data) {
                // Only code and message reach the caller; any data in the answer is dropped.
                return new WAResult(code, message);
            }
        });
    }

    @Override
    public boolean isOpenDeleteAccount() {
        // Reads SP_KEY_IS_OPEN_ACCOUNT_DELETE from the general SDK preferences; only the value 1
        // turns deletion on, and an absent key reads as 0.
        return WASharedPrefHelper.newInstance(WASdkProperties.getInstance().getApplicationContext(), "wa_sdk_config")
                .getInt(WAConfig.SP_KEY_IS_OPEN_ACCOUNT_DELETE, 0) == 1;
    }

    @Override
    public void setSessionInvalidListener(WACallback<WAResult> callback) {
        WASdkLogin.getInstance().setSessionInvalidListener(callback);
    }

    @Override
    public void submitRoleData(Activity activity, Map<String, Object> roleData) {
        // roleData is sent as a JSON object string with no callback, so the outcome is not
        // reported.
        AccountManager.getInstance().submitRoleData(new JSONObject(roleData).toString(), null);
    }

    private static WALoginResult loginData() {
        // Read again from preferences on every call, so it reflects the latest saveLogin or
        // clearLogin.
        return WASdkLogin.getInstance().getLoginSession().getLoginData();
    }

    /**
     * Answers from the login kept; -202 when nobody is logged in.
     */
    private static <T> void answerFromLogin(WACallback<T> callback, Function<WALoginResult, T> answer) {
        WALoginResult login = loginData();
        if (login == null) {
            // Fails with a null result and no throwable; answer is never applied when there is no
            // login.
            callback.onError(-202, "Not login yet", null, null);
        } else {
            callback.onSuccess(200, "success", answer.apply(login));
        }
    }

    @Override
    public void queryLoginUserAuthenticateState(Activity activity, WACallback<Integer> callback) {
        // Gives -1 when the kept login had no real-name status.
        answerFromLogin(callback, WALoginResult::getUserRealNameStatus);
    }

    @Override
    public void queryUserCertificationInfo(Activity activity, WACallback<WACertificationInfo> callback) {
        // Age is -1 when the kept login had none.
        answerFromLogin(callback, login -> new WACertificationInfo(login.getUserRealNameStatus(), login.getAge()));
    }

    /**
     * The identity check (name and ID number) belongs to the CN account flow.
     */
    @Override
    public boolean canCheckIdentity() {
        return isCNFlow();
    }

    @Override
    public boolean isBoundPlatformAccount() {
        WALoginResult login = loginData();
        // Any one of the mobile flag, the bind-user flag or isBindAccount equal to 1 counts as
        // bound; no login counts as unbound.
        return login != null && (login.isBindMobile() || login.isBindUser() || login.getIsBindAccount() == 1);
    }

    @Override
    public void getAccountInfo(Activity activity, WACallback<WAUser> callback) {
        answerFromLogin(callback, login -> new WAUser(login.getUserId(), login.getUserName(), login.getPicture()));
    }

    /**
     * The store review runs through the GOOGLE core component; the game hears only a failure.
     */
    @Override
    public void openGameReview(Activity activity, final WAGameReviewCallback callback) {
        WAICore google = (WAICore) WAComponentFactory.createComponent("GOOGLE", "CORE");
        google.openReview(activity, new WACommCallback<Boolean>() {
            @Override
            public void onError(int code, String message, Boolean result, Throwable throwable) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    @Override
    public WAUserObserver getUserObserver() {
        // The same observer object is returned on every call.
        return userObserver;
    }

    /**
     * Turns AccountManager's answer (the server's JSON text) into the result the game gets.
     */
    private abstract static class Answer<T> implements WACallback<WAResult<String>> {
        /**
         * Null callbacks are dropped in the constructor, so the loops below need no null checks;
         * callbacks are answered in the order given.
         */
        private final List<WACallback<? super T>> callbacks = new ArrayList<>();

        @SafeVarargs
        Answer(WACallback<? super T>... callbacks) {
            for (WACallback<? super T> callback : callbacks) {
                if (callback != null) {
                    this.callbacks.add(callback);
                }
            }
        }

        /**
         * data is the parsed answer on success and null on error, so implementations must handle
         * both.
         */
        abstract T result(int code, String message, JSONObject data);

        @Override
        public void onSuccess(int code, String message, WAResult<String> answer) {
            JSONObject data;
            try {
                // The answer text must be a JSON object; anything else becomes a 500 error through
                // onError, so result is then called with null data.
                data = new JSONObject(answer.getData());
            } catch (JSONException e) {
                onError(500, "Server error", answer, e);
                return;
            }
            // result is built once and the same object goes to every callback.
            T result = result(code, message, data);
            for (WACallback<? super T> callback : callbacks) {
                callback.onSuccess(code, message, result);
            }
        }

        @Override
        public void onError(int code, String message, WAResult<String> answer, Throwable throwable) {
            // Errors still build a result, with null data, so callbacks get the code and message
            // inside it.
            T result = result(code, message, null);
            for (WACallback<? super T> callback : callbacks) {
                callback.onError(code, message, result, throwable);
            }
        }

        @Override
        public void onCancel() {
            for (WACallback<? super T> callback : callbacks) {
                callback.onCancel();
            }
        }
    }
}
