/*
 * Forwards customer-service calls to the component the factory returns for name "CSC" in module
 * "CSC", looking it up again on each call. When no component is found, each method logs an error
 * and falls back: the callback gets an error, the boolean queries answer false, and the actions do
 * nothing.
 */
package com.wa.sdk.csc;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;

/**
 * Csc模块工具类
 */
public class WACscProxy {

    public static void getUnreadMessageCount(WACallback<Integer> callback) {
        final WAICsc iCsc = (WAICsc) WAComponentFactory.createComponent(
                "CSC", "CSC");
        // Without the component, the callback gets error 400 with a count of 0 as its result, so
        // it is always answered unless it is null.
        if (iCsc == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "aihelp module not fount!");
            if (callback != null) {
                callback.onError(400,
                        "aihelp module not fount!", 0, null);
            }
            return;
        }
        iCsc.getUnreadMessageCount(callback);
    }

    /**
     * 查询AiHelp功能是否开启
     */
    public static boolean isOpenAiHelp() {
        // A missing component is treated as the feature being closed, so the method answers false.
        final WAICsc iCsc = (WAICsc) WAComponentFactory.createComponent(
                "CSC", "CSC");
        if (iCsc == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "aihelp module not fount!");
            return false;
        }
        return iCsc.isOpenAiHelp();
    }

    public static boolean isOpenGameReviewAiHelp() {
        final WAICsc iCsc = (WAICsc) WAComponentFactory.createComponent(
                "CSC", "CSC");
        if (iCsc == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "aihelp module not fount!");
            return false;
        }
        return iCsc.isOpenGameReviewAiHelp();
    }

    /**
     * 打开AiHelp页面
     */
    public static void openAiHelpV2() {
        final WAICsc iCsc = (WAICsc) WAComponentFactory.createComponent(
                "CSC", "CSC");
        // When the component is missing, the open request is dropped after logging, and the caller
        // gets no other signal.
        if (iCsc == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "aihelp module not fount!");
            return;
        }
        iCsc.openAiHelpV2();
    }

    public static void openGameReviewAiHelp() {
        final WAICsc iCsc = (WAICsc) WAComponentFactory.createComponent(
                "CSC", "CSC");
        if (iCsc == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "aihelp module not fount!");
            return;
        }
        iCsc.openGameReviewAiHelp();
    }

    /**
     * AiHelp使用的Language。
     */
    public static void setSDKLanguage(String language) {
        final WAICsc iCsc = (WAICsc) WAComponentFactory.createComponent(
                "CSC", "CSC");
        if (iCsc == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "aihelp module not fount!");
            return;
        }
        iCsc.setSDKLanguage(language);
    }
}
