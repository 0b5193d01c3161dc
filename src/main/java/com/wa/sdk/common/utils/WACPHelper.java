/*
 * Reports integration mistakes to developers. tipsAll always shows a long toast, and tipsLog
 * writes an error log under WA_CP_Error. tipsDebug toasts only in SDK debug mode and logs when
 * asked. crash toasts a hint and then throws a RuntimeException after a delay.
 */
package com.wa.sdk.common.utils;

import android.os.Handler;

import com.wa.sdk.core.WASdkProperties;

public class WACPHelper {

    public static final String TAG = "WA_CP_Error";

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the runnable runs later on
     * that thread.
     */
    private static void doDelay(Runnable runnable, long delay) {
        new Handler().postDelayed(runnable, delay);
    }

    public static boolean isDebugMode() {
        return WASdkProperties.getInstance().isDebugMode();
    }

    public static void tipsAll(String log) {
        ToastUtils.showLongToast(log);
    }

    public static void tipsDebug(String log) {
        tipsDebug(log, true);
    }

    public static void tipsLog(String log) {
        LogUtil.e(TAG, log);
    }

    public static void crash(IntegrationError error) {
        crash(error.tips, error.info, error.delay);
    }

    /**
     * The exception is thrown from the posted runnable, so it surfaces from that thread's message
     * loop after the delay, not from this call.
     */
    private static void crash(String tips, final String logInfo, long delay) {
        tipsAll(tips + ",请查看错误日志");
        doDelay(() -> {
            throw new RuntimeException(logInfo);
        }, delay);
    }

    public static void tipsDebug(String log, boolean sendMsg) {
        if (isDebugMode()) {
            tipsAll(log);
        }
        if (sendMsg) {
            tipsLog(log);
        }
    }


    public enum IntegrationError {

        ConsentActivityError("同意屏幕Activity错误", "Consent 同意屏幕" +
                "初始化失败，WACoreProxy.initialize() SDK初始化传入的Activity必须是FragmentActivity类型。如果传入Activity已有特定继承类，比如继承 UnityPlayerActivity，则可以修改 UnityPlayerActivity 继承 FragmentActivity 来实现。"
        ),

        ;

        private final String tips;
        private final String info;
        /**
         * Enum constants are single shared objects, so setDelay changes the delay for every later
         * crash with that constant; the default is 3000 ms.
         */
        private long delay = 3000;

        IntegrationError(String tips, String info) {
            this.tips = tips;
            this.info = info;
        }

        public IntegrationError setDelay(long delay) {
            this.delay = delay;
            return this;
        }
    }


}
