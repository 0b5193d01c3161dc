/*
 * Passes consent-preference requests to the component that the factory returns for platform
 * "WINGA" and module "CMP". When no component is returned, both calls do nothing.
 */
package com.wa.sdk.cmp;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;

/**
 * CMP 相关调用代理类
 */
public class WACmpProxy {

    public static void showConsentPreferences(FragmentActivity activity) {
        if (waCmp() != null) {
            waCmp().showPreferences(activity);
        }
    }

    public static void checkConsentPreferences(final WACallback<Boolean> callback) {
        if (waCmp() != null) {
            waCmp().checkPreferences(callback);
        }
    }

    /**
     * Each public method calls this twice when the component exists, once to check it and once to
     * use it. When it is missing, the error is logged and the callback given to
     * checkConsentPreferences is never invoked.
     */
    private static WAICmp waCmp() {
        WAICmp cmp = (WAICmp) WAComponentFactory.createComponent("WINGA", "CMP");
        if (cmp == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Not Support CMP module in CHANNEL_WA");
        }
        return cmp;
    }

}
