/*
 * Wraps the parameter JSON in a WAResult whose data is never null, and reads each parameter from
 * it on every getter call; optInt turns a numeric string such as "3" into 3 and anything
 * unreadable into the fallback.
 */
package com.wa.sdk.wa.core.model;

import com.wa.sdk.common.model.WAResult;

import org.json.JSONObject;

/**
 * The online parameters the server gives the SDK, read from its answer; absent fields read as
 * empty or 0.
 */
public class WAParameterResult extends WAResult<JSONObject> {

    /**
     * Code 0 and empty parameters: the state before any load.
     */
    public WAParameterResult() {
        this(0, "", null);
    }

    public WAParameterResult(int code, String message, JSONObject parameters) {
        super(code, message);
        // A null object is replaced so the getters never meet null data.
        data = parameters != null ? parameters : new JSONObject();
    }

    public String getCpsDownloadUrl() {
        return data.optString("cpsDownloadUrl");
    }

    public String getConsentNoticeId() {
        return data.optString("consentNoticeId");
    }

    /**
     * @return comma separated key levels, such as "10,20,30"
     */
    public String getKeyLevels() {
        // Returned as raw text; splitting it into numbers is left to the caller.
        return data.optString("keyLevels");
    }

    public String getPublisher() {
        return data.optString("publisher");
    }

    public int getLoginRna() {
        // Compared with 0 in CNProtectChecker.isShowRealNameLogin; an absent field gives 0, which
        // never shows the real-name page.
        return data.optInt("loginRna");
    }

    /**
     * 0 logs a new player in as a guest; absent means no automatic guest login.
     */
    public int getAutoGuestLogin() {
        // The fallback is 1, not 0, so a missing field does not trigger the guest login.
        return data.optInt("autoGuestLogin", 1);
    }

    public int getGuestLoginBindAlert() {
        return data.optInt("guestLoginBindAlert");
    }

    public int getEnableChangeAccount() {
        return data.optInt("enableChangeAccount");
    }

    public int getEnableBindAccount() {
        return data.optInt("enableBindAccount");
    }

    public int getEnableUnbindAccount() {
        return data.optInt("enableUnbindAccount");
    }

    public int getEnableNewAccount() {
        return data.optInt("enableNewAccount");
    }

    public int getIsOpenKefuV2() {
        return data.optInt("isOpenKefuV2");
    }

    public int getUserCenterStatusV2() {
        return data.optInt("userCenterStatusV2");
    }

    public int getIsRechargeCenterPay() {
        return data.optInt("isRechargeCenterPay");
    }

    public String getRechargeCenterIcon() {
        return data.optString("rechargeCenterIcon");
    }

    public int getUploadPurchaseLog() {
        return data.optInt("uploadPurchaseLog");
    }

    public int getFloatingPageAutoOpen() {
        return data.optInt("floatingPageAutoOpen");
    }

    public int getFloatingPageControl() {
        return data.optInt("floatingPageControl");
    }
}
