/*
 * Decides from online client parameters and the wa_sdk_config preferences whether the floating
 * page should open by itself and whether the floating button should start fully shown, and sends
 * tracking events for floating page actions. The daily and once-per-device checks store their
 * marker at the moment they return true, so a second call in the same period returns false. Each
 * tracking method builds a WAEvent with a fixed default event name plus any values passed in and
 * tracks it with the given context.
 */
package com.wa.sdk.wa.user.floating;

import android.content.Context;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.wa.SdkConstants;
import com.wa.sdk.wa.common.utils.TimeUtils;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

public abstract class FloatingHelper {
    /**
     * 当前是否应该自动拉起
     */
    static boolean shouldAutoShow() {
        // Stops at the first failing condition: page already showing, then auto-open parameter not
        // 1. Without do-not-remind it opens once per day; with do-not-remind it opens only when
        // the stored remote refresh state differs from the local one.
        if (WAFloatingWebActivity.IS_SHOWING) {
            LogUtil.d(SdkConstants.logTag, "WAFloatingHelper",
                    "check auto show floating page: already showing");
            return false;
        }
        boolean openAuto = WASdkOnlineParameter.getInstance().getClientParameter()
                .getFloatingPageAutoOpen() == 1;
        if (!openAuto) {
            return false;
        }
        WASharedPrefHelper prefHelper = WASharedPrefHelper.newInstance(
                WASdkProperties.getInstance().getApplicationContext(),
                "wa_sdk_config");
        boolean isNotRemind = prefHelper.getBoolean("sp_key_floating_do_not_remind", false);
        if (!isNotRemind) {
            //当天已经拉起过，无需拉起
            long lastTime =  prefHelper.getLong("sp_key_floating_window_auto_show_date", 0);
            boolean isTodayHasShowed = TimeUtils.isToday(lastTime);
            LogUtil.d(SdkConstants.logTag, "WAFloatingHelper",
                    "check auto show floating page: isNotRemind：" + isNotRemind
                            + ", isTodayHasShowed：" + isTodayHasShowed
                            + " , Time:" + lastTime);
            // The timestamp is saved before the page actually opens, so calling this twice on the
            // same day returns true and then false.
            if (!isTodayHasShowed) {
                prefHelper.saveLong("sp_key_floating_window_auto_show_date", System.currentTimeMillis());
            }
            return !isTodayHasShowed;
        } else {
            //主动不提醒，则判断远程与本地的刷新状态是否一致
            String remoteState = prefHelper.getString("sp_key_floating_page_refresh_auto_open", "");
            // Both default to empty, so when neither has been stored the states match and nothing
            // opens. This branch writes neither value, so the result repeats until something else
            // updates them.
            String localState = prefHelper.getString("sp_key_floating_local_refresh_auto_open", "");
            //不一致则远程有内容更新，需要拉起
            boolean isStateUpdated = !localState.equals(remoteState);
            LogUtil.d(SdkConstants.logTag, "WAFloatingHelper",
                    "check auto show floating page: isNotRemind：" + isNotRemind
                            + ", RefreshState：" + isStateUpdated
                            + ", Remote:" + remoteState
                            + ", Local:" + localState);
            return isStateUpdated;
        }
    }


    /**
     * 检查是否应该拉起完全展示
     * 1: 设备首次; 2: 每天首次
     */
    static boolean shouldShowFullButton() {
        // Parameter 1 returns true on the first call on the device and clears the flag in that
        // call; 2 returns true on the first call each day; any other value returns false.
        WASharedPrefHelper prefHelper = WASharedPrefHelper.newInstance(
                WASdkProperties.getInstance().getApplicationContext(),
                "wa_sdk_config");
        int control = WASdkOnlineParameter.getInstance().getClientParameter()
                .getFloatingPageControl();
        if (control == 1) {
            boolean isFirstShow = prefHelper.getBoolean("sp_key_floating_page_first_show",
                    true);
            LogUtil.d(SdkConstants.logTag, "WAFloatingHelper",
                    "check show full floating button - device first time, isFirstShow：" + isFirstShow);
            if (isFirstShow) {
                prefHelper.saveBoolean("sp_key_floating_page_first_show", false);
            }
            return isFirstShow;
        } else if (control == 2) {
            //今天首次进入
            long lastTime = prefHelper.getLong("sp_key_floating_button_full_show_date", 0);
            boolean isTodayHasShowed = TimeUtils.isToday(lastTime);
            LogUtil.d(SdkConstants.logTag, "WAFloatingHelper",
                    "check show full floating button - every day first time，isTodayHasShowed："
                            + isTodayHasShowed
                            + ", LastShow:" + lastTime);
            if (!isTodayHasShowed) {
                prefHelper.saveLong("sp_key_floating_button_full_show_date", System.currentTimeMillis());
            }
            return !isTodayHasShowed;
        }
        return false;
    }

    /**
     * 用户主动打开浮窗
     */
    static void trackUserOpen(Context context) {
        // Sends the event name only, with no values.
        new WAEvent.Builder()
                .setDefaultEventName("ghw_floating_page_user_open")
                .build()
                .track(context);
    }

    /**
     * 拉起浮窗WebActivity
     */
    static void trackOpenWebActivity(Context context) {
        new WAEvent.Builder()
                .setDefaultEventName("ghw_floating_page_open_web_activity")
                .build()
                .track(context);
    }

    /**
     * 浮窗自动打开
     */
    static void trackAutoOpen(Context context) {
        new WAEvent.Builder()
                .setDefaultEventName("ghw_floating_page_auto_open")
                .build()
                .track(context);
    }

    /**
     * 浮窗关闭
     */
    static void trackUserClose(Context context, long duration, int closeType) {
        LogUtil.d(SdkConstants.logTag, "WAFloatingHelper",
                "track UserClose" +
                        ": duration:" + duration
                        + " , close:" + closeType);
        // Duration and close type are sent under fpduration and closeType exactly as passed.
        new WAEvent.Builder()
                .setDefaultEventName("ghw_floating_page_close")
                .addDefaultEventValue("fpduration", duration)
                .addDefaultEventValue("closeType", closeType)
                .build()
                .track(context);
    }

    /**
     * 更新不再提醒状态
     */
    static void trackUpdateNotRemind(Context context, boolean isNotRemind) {
        LogUtil.d(SdkConstants.logTag, "WAFloatingHelper",
                "track UpdateNotRemind" +
                        ": " + (isNotRemind ? 1 : 0));
        // The flag is sent as 1 or 0 under nrstatus.
        new WAEvent.Builder()
                .setDefaultEventName("ghw_floating_page_update_not_remind")
                .addDefaultEventValue("nrstatus", isNotRemind ? 1 : 0)
                .build()
                .track(context);
    }

    /**
     * 调用广告相关
     */
    static void trackCallShowAds(Context context, int type) {
        LogUtil.d(SdkConstants.logTag, "WAFloatingHelper",
                "track CallShowAds" +
                ": " + type);
        // The type is sent unchanged under adtype.
        new WAEvent.Builder()
                .setDefaultEventName("ghw_floating_page_call_show_ads")
                .addDefaultEventValue("adtype", type)
                .build()
                .track(context);
    }
}
