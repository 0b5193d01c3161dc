/*
 * Reads and writes the player's login state in one named preferences file through
 * WASharedPrefHelper. Two groups of keys share the file: the current session (token, user id,
 * name, platform and the raw login JSON), which saveLogin writes and clearLogin removes together,
 * and the remembered login window inputs, which only their own setters and clearLastLoginPlatform
 * touch. Every string getter returns "" when its key is absent, so callers test for emptiness
 * rather than null. getLoginData parses the stored JSON again through toLoginResult on every call.
 */
package com.wa.sdk.wa.user;

import android.content.Context;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.IntlDialingCodeBean;
import com.wa.sdk.wa.SdkConstants;
import com.wa.sdk.wa.common.utils.IntlDialingCodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The player's login as it is kept in the "wa_sdk_login_config" preferences: the session of the
 * current login, and what the login windows remember (last platform, mobile, country and email).
 */
public class WALoginSession {
    private static final String KEY_TOKEN = "wa_sdk_login_wa_token";
    private static final String KEY_USER_ID = "wa_sdk_login_wa_sdk_user_id";
    private static final String KEY_USER_NAME = "wa_sdk_login_wa_sdk_user_name";
    private static final String KEY_PLATFORM = "wa_sdk_login_platform";
    private static final String KEY_LOGIN_DATA = "wa_sdk_login_data";
    private static final String KEY_LAST_PLATFORM = "wa_sdk_last_login_platform";
    private static final String KEY_LAST_MOBILE = "wa_sdk_last_mobile";
    private static final String KEY_LAST_COUNTRY = "wa_sdk_mobile_country";
    private static final String KEY_LAST_EMAIL = "wa_sdk_last_email";
    private final Context mContext;
    private final WASharedPrefHelper mPrefs;

    public WALoginSession(Context context) {
        // The application context lives as long as the process, so this object can outlive the
        // screen that created it.
        mContext = context.getApplicationContext();
        mPrefs = WASharedPrefHelper.newInstance(context, "wa_sdk_login_config");
    }

    /**
     * Keeps a login the server gave, with the answer it came in.
     */
    public void saveLogin(WALoginResult result, String loginData) {
        // All five session keys are written from one login, so the token, user and raw data
        // describe the same player; the raw answer is kept whole so getLoginData can later read
        // every field.
        mPrefs.saveString(KEY_TOKEN, result.getToken());
        mPrefs.saveString(KEY_USER_ID, result.getUserId());
        mPrefs.saveString(KEY_USER_NAME, result.getUserName());
        mPrefs.saveString(KEY_PLATFORM, result.getPlatform());
        mPrefs.saveString(KEY_LOGIN_DATA, loginData);
    }

    /**
     * Changes fields of the kept login answer, such as the real-name status after a verification;
     * without a login nothing is kept.
     */
    public void updateLoginData(JSONObject changes) {
        String kept = mPrefs.getString(KEY_LOGIN_DATA, "");
        if (StringUtil.isEmpty(kept)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(kept);
            // Each key in changes overwrites or adds the same top-level key; nested objects are
            // replaced whole, not merged. E.g. kept {"userRealNameStatus":0,"age":-1} with changes
            // {"userRealNameStatus":1} saves {"userRealNameStatus":1,"age":-1}.
            for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, changes.get(key));
            }
            mPrefs.saveString(KEY_LOGIN_DATA, data.toString());
        } catch (JSONException e) {
            // On a parse or put failure the save above is skipped, so the stored data stays as it
            // was.
            LogUtil.e(SdkConstants.logTag, "Login data can't be updated: " + e);
        }
    }

    public void saveToken(String token) {
        mPrefs.saveString(KEY_TOKEN, token);
    }

    /**
     * Forgets the current login; what the login windows remember stays.
     */
    public void clearLogin() {
        // These are exactly the keys saveLogin writes, so afterwards getLoginData returns null and
        // getToken returns "".
        for (String key : new String[]{KEY_TOKEN, KEY_USER_ID, KEY_USER_NAME, KEY_PLATFORM, KEY_LOGIN_DATA}) {
            mPrefs.remove(key);
        }
    }

    public String getToken() {
        return mPrefs.getString(KEY_TOKEN, "");
    }

    public String getUserId() {
        return mPrefs.getString(KEY_USER_ID, "");
    }

    public String getWAUserName() {
        return mPrefs.getString(KEY_USER_NAME, "");
    }

    public void resetWAUserName() {
        // Only the name key goes; the raw login data stays, so getLoginData still reports the
        // userName kept in that JSON.
        mPrefs.remove(KEY_USER_NAME);
    }

    /**
     * @return the platform of the current login, or "" when no one is logged in
     */
    public String getLoginPlatform() {
        return mPrefs.getString(KEY_PLATFORM, "");
    }

    public String getLastLoginPlatform() {
        return mPrefs.getString(KEY_LAST_PLATFORM, "");
    }

    public void saveLastLoginPlatform(String platform) {
        mPrefs.saveString(KEY_LAST_PLATFORM, platform);
    }

    public void clearLastLoginPlatform() {
        mPrefs.remove(KEY_LAST_PLATFORM);
    }

    public String getLastMobile() {
        return mPrefs.getString(KEY_LAST_MOBILE, "");
    }

    public void saveLastMobile(String mobile) {
        mPrefs.saveString(KEY_LAST_MOBILE, mobile);
    }

    /**
     * @return the country last used for a mobile login, or null
     */
    public IntlDialingCodeBean getLastFlagBean() {
        String iso2 = mPrefs.getString(KEY_LAST_COUNTRY, "");
        // The dialing code list is built anew on each call and searched in order; the first bean
        // whose iso2 equals the saved code wins, and no match gives null.
        for (IntlDialingCodeBean bean : IntlDialingCodeUtils.initDialingCodeData(mContext)) {
            if (bean.getIso2().equals(iso2)) {
                return bean;
            }
        }
        return null;
    }

    public void saveLastFlag(IntlDialingCodeBean bean) {
        // Only the ISO code is stored; getLastFlagBean rebuilds the bean from the dialing code
        // list.
        mPrefs.saveString(KEY_LAST_COUNTRY, bean.getIso2());
    }

    public String getLastEmail() {
        return mPrefs.getString(KEY_LAST_EMAIL, "");
    }

    public void saveLastEmail(String email) {
        mPrefs.saveString(KEY_LAST_EMAIL, email);
    }

    /**
     * @return the current login as the server gave it, or null
     */
    public WALoginResult getLoginData() {
        String data = mPrefs.getString(KEY_LOGIN_DATA, "");
        if (StringUtil.isEmpty(data)) {
            return null;
        }
        try {
            return toLoginResult(new JSONObject(data));
        } catch (JSONException e) {
            // Stored data that no longer parses is treated like no login at all.
            return null;
        }
    }

    public int getUserRealNameStatus() {
        WALoginResult data = getLoginData();
        // -1 stands for no login, the same value toLoginResult uses when the answer had no status.
        return data == null ? -1 : data.getUserRealNameStatus();
    }

    /**
     * @return the login the server's answer describes
     */
    public static WALoginResult toLoginResult(JSONObject data) {
        WALoginResult result = new WALoginResult();
        // The code is fixed at 200 whatever the JSON holds; the message is read from "msg".
        result.setCode(200);
        result.setMessage(data.optString("msg"));
        result.setUserId(data.optString("userId"));
        result.setToken(data.optString("token"));
        result.setPlatform(data.optString("platform"));
        result.setPlatformUserId(data.optString("platformUserId"));
        result.setPlatformToken(data.optString("platformToken"));
        result.setUserName(data.optString("userName"));
        result.setEmail(data.optString("email"));
        result.setPicture(data.optString("picture"));
        result.setUserFlag(data.optString("userFlag"));
        // Absent booleans read as false and absent ints as 0, except real-name status and age,
        // which default to -1 so an unknown value differs from a real 0.
        result.setBindMobile(data.optBoolean("isBindMobile"));
        result.setFirstLogin(data.optBoolean("isFirstLogin"));
        result.setIsBindAccount(data.optInt("isBindAccount"));
        result.setIsGuestAccount(data.optInt("isGuestAccount"));
        result.setUserRealNameStatus(data.optInt("userRealNameStatus", -1));
        result.setAge(data.optInt("age", -1));
        result.setApplyDeleteStatus(data.optInt("applyDeleteStatus"));
        result.setDeleteDate(data.optString("deleteDate"));
        return result;
    }
}
