/*
 * A lazily created singleton: initialize stores the application context, and getLoginSession falls
 * back to the SDK's context when initialize has not run. Every request builds an ordered parameter
 * map with params, and post wraps an HttpTask so callers get the server's JSON as text in a
 * WAResult<String>. Requests that act on the logged-in account read the token from a new
 * WALoginSession at the moment they are built. loginWA and the dialog helpers feed a login answer
 * to buildLoginResult, which stores it and updates WASdkProperties.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.os.AsyncTask;

import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.user.WALoginSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The player's WINGA account on the SDK's server: logins, verification codes, registration and
 * passwords. A request answers its callback with the server's answer as JSON text; a login keeps
 * the session and makes the player the SDK's user.
 */
public final class AccountManager {
    /**
     * Created on the first getInstance call; getInstance is synchronized, so only one instance is
     * ever made.
     */
    private static AccountManager instance;
    /**
     * Set by initialize to the application context and null until then, a case getLoginSession
     * handles.
     */
    private Context mContext;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        mContext = context.getApplicationContext();
    }

    public WALoginSession getLoginSession() {
        // A new WALoginSession on every call; mContext is preferred, and the SDK's application
        // context is used before initialize has run.
        return new WALoginSession(mContext != null ? mContext : WASdkProperties.getInstance().getApplicationContext());
    }

    /**
     * Arguments are read as key and value pairs, for example params("a", 1, "b", null) gives {a=1,
     * b=""}. Null values become empty strings, and the LinkedHashMap keeps the keys in call order.
     * The arguments must come in pairs: an odd count makes keysAndValues[i + 1] go out of bounds.
     */
    private static LinkedHashMap<String, Object> params(Object... keysAndValues) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Keeps the code and the message, and also the text form of the JSON answer when there is one;
     * otherwise the data stays null.
     */
    private static WAResult<String> text(int code, String message, WAResult<JSONObject> result) {
        WAResult<String> text = new WAResult<>(code, message);
        if (result != null && result.getData() != null) {
            text.setData(result.getData().toString());
        }
        return text;
    }

    /**
     * POSTs the request and answers with the server's answer as JSON text.
     */
    private static AsyncTask post(String path, Map<String, Object> params, final WACallback callback) {
        // The HttpTask starts at once with execute(), and the returned AsyncTask is what callers
        // keep so they can cancel it; every path checks callback for null first.
        return new HttpTask(path, HttpTask.getRequestParams(params), new WACallback<WAResult<JSONObject>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<JSONObject> result) {
                if (callback != null) {
                    // Success and error carry the same converted result, so callers read JSON text
                    // in either case.
                    callback.onSuccess(code, message, text(code, message, result));
                }
            }

            @Override
            public void onError(int code, String message, WAResult<JSONObject> result, Throwable throwable) {
                if (callback != null) {
                    callback.onError(code, message, text(code, message, result), throwable);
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
     * Turns the server's login answer into the login result, keeps the session and makes the
     * player the SDK's user.
     *
     * @return the login, or null when the answer holds none
     */
    public WALoginResult buildLoginResult(String platform, String data) {
        JSONObject answer;
        try {
            // A parse failure or a NullPointerException both give null, and nothing is stored.
            answer = new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
        WALoginResult result = WALoginSession.toLoginResult(answer);
        // An answer without a user id or a token counts as no login, so nothing is saved and the
        // caller sees null.
        if (StringUtil.isEmpty(result.getUserId()) || StringUtil.isEmpty(result.getToken())) {
            return null;
        }
        // The server's platform wins; the caller's platform fills it in only when the answer has
        // none.
        if (StringUtil.isEmpty(result.getPlatform())) {
            result.setPlatform(platform);
        }
        // The session keeps the raw answer text along with the parsed result.
        getLoginSession().saveLogin(result, data);
        WASdkProperties properties = WASdkProperties.getInstance();
        properties.setUserId(result.getUserId());
        properties.setPlatformUserName(result.getUserName());
        properties.setUserFlag(result.getUserFlag());
        properties.updateSessionId();
        // Orders the player paid in the payment centre before this login are confirmed now.
        if (WAPayProxy.isInitialized) {
            NonNativePayReporter.getInstance().reportPayments();
        }
        return result;
    }

    public WALoginResult login(String platform, String data) {
        // Another name for buildLoginResult.
        return buildLoginResult(platform, data);
    }

    /**
     * Logs in with the token of the kept session.
     */
    public AsyncTask loginWithToken(String token, WACallback<WAResult<String>> callback) {
        // Sends the given token as ghwToken; the answer reaches the callback unparsed, and unlike
        // loginWA nothing is stored here.
        return post("/v1/login/token_login.do", params("ghwToken", token), callback);
    }

    /**
     * Renews the token of the kept session.
     */
    public AsyncTask refreshToken(final WACallback<WAResult<String>> callback) {
        // The session is read once, before the request, and the same object stores the new token
        // when the answer arrives.
        final WALoginSession session = getLoginSession();
        return post("/v1/login/refresh_token.do", params("ghwToken", session.getToken()), new WACallback<WAResult<String>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<String> result) {
                try {
                    // An answer that is not JSON is reported as 500 with the JSONException, and
                    // onSuccess is skipped; an answer without "token" stores an empty string,
                    // because optString returns "" for a missing key.
                    session.saveToken(new JSONObject(result.getData()).optString("token"));
                } catch (JSONException e) {
                    callback.onError(500, "Server error", result, e);
                    return;
                }
                callback.onSuccess(code, message, result);
            }

            @Override
            public void onError(int code, String message, WAResult<String> result, Throwable throwable) {
                callback.onError(code, message, result, throwable);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * Logs in with a platform's account (GUEST: this device's guest account, or a new one for a
     * new platform user id); the callback gets the login result.
     */
    public AsyncTask loginWA(final String platform, String platformUserId, String platformToken,
                             final WACallback callback, String extInfo) {
        // A null platformUserId, token or extInfo goes out as an empty string through params.
        return post("/v1/login/login.do", params("platform", platform, "platformUserId", platformUserId,
                "platformToken", platformToken, "extInfo", extInfo), new WACallback<WAResult<String>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<String> result) {
                // The answer is stored and applied through buildLoginResult before the caller
                // hears of it.
                WALoginResult login = buildLoginResult(platform, result.getData());
                if (login == null) {
                    // An answer without a usable login is turned into a 500 error through this
                    // wrapper's own onError.
                    onError(500, "Server error", result, null);
                } else if (callback != null) {
                    callback.onSuccess(code, message, login);
                }
            }

            @Override
            public void onError(int code, String message, WAResult<String> result, Throwable throwable) {
                if (callback != null) {
                    // The caller's onError always gets null in place of the result; only the code,
                    // message and throwable are passed on.
                    callback.onError(code, message, null, throwable);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public AsyncTask mobileLogin(String mobile, String password, String code, String graphCode, String extInfo,
                                 boolean loginRequired, WACallback callback) {
        // loginRequired is sent as enableCache; the answer is passed on unparsed, and unlike
        // loginWA no buildLoginResult runs here.
        return post("/v1/login/mobile_login.do", params("mobile", mobile, "password", password, "code", code,
                "graphCode", graphCode, "extInfo", extInfo, "enableCache", loginRequired), callback);
    }

    public AsyncTask emailLogin(String email, String password, String graphCode, String extInfo,
                                boolean loginRequired, WACallback callback) {
        return post("/v1/login/email_login.do", params("email", email, "password", password, "graphCode", graphCode,
                "extInfo", extInfo, "enableCache", loginRequired), callback);
    }

    public AsyncTask register(String email, String password, String code, String graphCode, LoginFlags flags,
                              String extInfo, WACallback callback) {
        // When flags is null, enableCache is sent as false instead of the call throwing.
        return post("/v1/login/register.do", params("email", email, "password", password, "code", code,
                "graphCode", graphCode, "extInfo", extInfo, "enableCache", flags != null && flags.loginRequired),
                callback);
    }

    /**
     * Sends a verification code by SMS. Types: 7 bind, 8 login, 1 and 3 the CN flows.
     */
    public AsyncTask requestValidateCode(String mobile, int type, WACallback callback) {
        return post("/v1/login/send_mobile_code.do", params("mobile", mobile, "type", type), callback);
    }

    /**
     * Another name for requestValidateCode; both send the same request.
     */
    public AsyncTask sendVerificationCode(String mobile, int type, WACallback callback) {
        return requestValidateCode(mobile, type, callback);
    }

    /**
     * Sends a verification code by email. Types: 1 forgot password, 2 register.
     */
    public AsyncTask sendEmailCode(String email, int type, WACallback callback) {
        return post("/v1/login/send_email_code.do", params("email", email, "type", type), callback);
    }

    public AsyncTask sendEmailVerificationCode(String email, int type, WACallback callback) {
        // Another name for sendEmailCode.
        return sendEmailCode(email, type, callback);
    }

    /**
     * Checks the code sent for a forgotten password; a right one lets the password be set.
     */
    public AsyncTask resetPassword(String mobile, String email, String code, String graphCode, int type,
                                  WACallback callback) {
        // Both mobile and email are always sent; whichever is null goes out as an empty string.
        return post("/v1/login/reset_password.do", params("mobile", mobile, "email", email, "code", code,
                "graphCode", graphCode, "type", type), callback);
    }

    /**
     * Sets a new password with a checked code; the answer is a login with it.
     */
    public AsyncTask updatePassword(String account, String mobile, String email, String newPassword, String code,
                                    int type, boolean enableCache, WACallback callback) {
        // newPassword is sent under the key "password", and enableCache is sent as given.
        return post("/v1/login/update_password.do", params("account", account, "mobile", mobile, "email", email,
                "password", newPassword, "code", code, "type", type, "enableCache", enableCache), callback);
    }

    /**
     * Binds a mobile number or an email (with its password) to the logged-in account, checked with
     * the code sent to it; the answer holds the account as it is bound now.
     */
    public AsyncTask bindAccount(String account, String mobile, String email, String password, String code, int type,
                                 boolean autoRegister, WACallback callback) {
        // The token is read from the stored session when the request is built; the path comes from
        // SdkConstants.bindingPath, not from a literal as in the other requests.
        return post(SdkConstants.bindingPath, params("ghwToken", getLoginSession().getToken(), "account", account,
                "mobile", mobile, "email", email, "password", password, "code", code, "type", type,
                "autoRegister", autoRegister), callback);
    }

    public AsyncTask bindMobile(String account, String mobile, String email, String password, String code, int type,
                                boolean autoRegister, WACallback callback) {
        // Another name for bindAccount.
        return bindAccount(account, mobile, email, password, code, type, autoRegister, callback);
    }

    /**
     * Unbinds a platform account, or for WINGA a mobile number or email, from the logged-in account.
     */
    public AsyncTask unbindAccount(String platform, String platformUserId, WACallback callback) {
        // As in every account request here, ghwToken is the session token read at call time, and a
        // null platform or id is sent as an empty string.
        return post("/v1/account/unbind.do", params("ghwToken", getLoginSession().getToken(), "platform", platform,
                "platformUserId", platformUserId), callback);
    }

    /**
     * The accounts bound to the logged-in account: its answer's "accounts" (platform,
     * platformUserId, mobile, email).
     */
    public AsyncTask queryBoundAccounts(WACallback callback) {
        return post("/v1/account/bound_accounts.do", params("ghwToken", getLoginSession().getToken()), callback);
    }

    /**
     * Asks the server to delete the logged-in account; its answer gives the apply and delete dates.
     */
    public AsyncTask requestDeleteAccount(WACallback callback) {
        return post("/v1/account/delete_request.do", params("ghwToken", getLoginSession().getToken()), callback);
    }

    public AsyncTask cancelDeleteAccount(String userId, WACallback callback) {
        return post("/v1/account/delete_cancel.do", params("ghwToken", getLoginSession().getToken(), "userId", userId),
                callback);
    }

    /**
     * Hands the server the game role's data.
     */
    public AsyncTask submitRoleData(String roleData, WACallback callback) {
        // userId comes from WASdkProperties, which buildLoginResult sets on every login.
        return post("/v1/account/role_data.do", params("ghwToken", getLoginSession().getToken(), "userId",
                WASdkProperties.getInstance().getUserId(), "roleData", roleData), callback);
    }

    /**
     * Records that the logged-in player clicked an ad of the floating page.
     */
    public AsyncTask trackAdClick(String channelId, String campaignId, String adSetId, String siteId,
                                  String targetAppId, String sdkAdid, String tensorFieldIndex,
                                  WACallback<WAResult> callback) {
        // Every ad field goes through params, so any null one is sent as an empty string.
        return post("/v1/ad_click.do", params("ghwToken", getLoginSession().getToken(),
                "userId", WASdkProperties.getInstance().getUserId(), "channelId", channelId, "campaignId", campaignId,
                "adSetId", adSetId, "siteId", siteId, "targetAppId", targetAppId, "sdkAdid", sdkAdid,
                "tensorFieldIndex", tensorFieldIndex), callback);
    }
}
