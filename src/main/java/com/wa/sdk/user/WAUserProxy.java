/*
 * Static entry point that routes user-account calls to user-module ("USR") components created by
 * WAComponentFactory. The calls cover login, logout, account binding, account deletion,
 * user-center notices, role data and review prompts. Most methods build the "WINGA" component,
 * some use a platform key passed by the caller, and logout and entryLoginInit walk every USR
 * component registered in WASdkProperties. When the factory returns null, methods log an error
 * and, in many cases, report an error code through the callback before returning. V2 entry points
 * wrap the caller's V2 callback in an adapter that converts legacy result objects, then delegate
 * to the legacy method. The only mutable state is the static timestamp used to throttle loginUI.
 */
package com.wa.sdk.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackWrapper;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WACPHelper;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountCallbackV2;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WABindResultV2;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WALoginResultV2;
import com.wa.sdk.user.model.WAPlatformAccountInfo;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * WA用户模块 代理
 */
public final class WAUserProxy {
    /**
     * 上次调用loginUI方法的时间,用于限制连续调用loginUI
     */
    private static long LastTimeLoginUI;

    /**
     * 1.5秒内重复调用loginUI时返回 true，否则记录本次调用时间并返回 false
     */
    private static boolean isLimitLoginCall() {
        // Worked example: a previous accepted call at 10000 ms and a call now at 11200 ms give a
        // duration of 1200, which is under 1500, so the call is limited. At 11600 ms the duration
        // is 1600, so the call passes and its time is stored. Because LastTimeLoginUI starts at 0,
        // the first call sees a duration equal to the current epoch millis and always passes.
        long currentVisitTime = System.currentTimeMillis();
        long duration = currentVisitTime - LastTimeLoginUI;
        boolean isLimit = duration < 1500;
        if (isLimit) {
            LogUtil.d("WA_INTERFACE_4.10.0", "limit call login ui, please wait 1.5 second.\n" +
                    " current:" + currentVisitTime + ", last:" + LastTimeLoginUI + ", duration:" + duration);
        } else {
            // The timestamp is stored only for accepted calls, so a burst of rejected calls does
            // not push the window forward. The 1.5 second window is always measured from the last
            // call that was let through.
            LastTimeLoginUI = currentVisitTime;
        }
        return isLimit;
    }


    /**
     * Hands the launch context and intent to every USR component registered in WASdkProperties,
     * building each one from its own plaf and module. Components the factory returns as null are
     * skipped, and the rest are visited in the order of the component map's values.
     */
    public static void entryLoginInit(Context context, Intent intent) {
        Collection<WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("USR").values();
        WAIUser waiUser = null;
        for (WAComponent component : components) {
            waiUser = (WAIUser) WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (waiUser != null) {
                waiUser.entryLoginInit(context, intent);
            }
        }
    }

    /**
     * @deprecated Use {@link #loginV2(Activity, String, WACallback, String)}
     */
    @Deprecated
    public static void login(Activity context, String platform, WACallback<WALoginResult> callback, String dynamicData) {
        // The component is looked up by the caller's platform string rather than "WINGA". If the
        // factory cannot build one, the caller gets -102 and no login starts.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent(platform, "USR");
        if (waiUser == null) {
            if (callback != null) {
                callback.onError(-102, "Login api not supported for " + platform + " platform : load api failed", null, null);
            }
            return;
        }
        // Platforms whose key starts with "YSDK", and those WASdkProperties reports as
        // multi-platform modules, get dynamicData rewrapped by WAUtil.extraWrapper with the
        // platform key. Every other platform receives dynamicData unchanged.
        if (platform.startsWith("YSDK") || WASdkProperties.getInstance().isMultiPlatformModule(platform)) {
            dynamicData = WAUtil.extraWrapper(platform, dynamicData);
        }
        // Delegates with the second argument fixed to false. loginUI, by contrast, forwards the
        // caller's isTryLogin flag.
        waiUser.login(context, false, callback, dynamicData);
    }

    /**
     * Routes the V2 call through the legacy login path. Results are converted to WALoginResultV2
     * by the adapter from getLoginResultCallbackToV2.
     */
    public static void loginV2(Activity context, String platform, final WACallback<WALoginResultV2> callback, String dynamicData) {
        login(context, platform, getLoginResultCallbackToV2(callback), dynamicData);
    }

    /**
     * UI登录<p>
     *
     * @param activity this
     * @param isTryLogin 是否启用登录缓存（enableCache），建议设为 true
     * @param callback 登录回调
     */
    @Deprecated
    public static void loginUI(Activity activity, boolean isTryLogin, WACallback<WALoginResult> callback) {
        // A call made within 1.5 seconds of the last accepted one is reported through onCancel,
        // not onError, and no component is created. Callers therefore see a throttled call exactly
        // like a user cancellation.
        if (isLimitLoginCall()) { //限制loginUI的调用频率
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        // UI login always goes to the "WINGA" component, whatever other USR platforms are
        // registered.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            if (callback != null) {
                callback.onError(-102, "Login api not supported ui login : load api failed", null, null);
            }
            return;
        }
        // A false isTryLogin only triggers a debug tip. The flag is still passed through unchanged
        // on the next line.
        if (!isTryLogin) {
            WACPHelper.tipsDebug("loginUI 方法 enableCache 当前为: " + isTryLogin + " , 建议设为 true");
        }
        waiUser.loginUI(activity, isTryLogin, callback);
    }

    /**
     * Wraps the V2 callback with the same adapter that loginV2 uses, then goes through loginUI, so
     * the 1.5 second throttle also applies to V2 calls.
     */
    public static void loginUIV2(Activity context, boolean isTryLogin, final WACallback<WALoginResultV2> callback) {
        loginUI(context, isTryLogin, getLoginResultCallbackToV2(callback));
    }

    /**
     * Returns an adapter that forwards each event to the V2 callback. The callback may be null:
     * each event checks it, and the event is dropped when no callback was given.
     */
    private static WACallback<WALoginResult> getLoginResultCallbackToV2(final WACallback<WALoginResultV2> callback) {
        return new WACallback<WALoginResult>() {
            @Override
            public void onSuccess(int code, String message, WALoginResult response) {
                if (callback != null) {
                    // Each success builds a new WALoginResultV2 from the legacy result before
                    // handing it on.
                    callback.onSuccess(code, message, new WALoginResultV2(response));
                }
            }

            @Override
            public void onError(int code, String message, WALoginResult response, Throwable t) {
                if (callback != null) {
                    // Error responses are converted the same way as successes; the code, message
                    // and throwable pass through as they are.
                    callback.onError(code, message, new WALoginResultV2(response), t);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
    }
    

    public static WAPlatformAccountInfo getPlatformAccountInfo() {
        // Passing null to waUser means a missing component is only logged, and this method returns
        // null to its caller.
        WAIUser waiUser = waUser(null);
        if (waiUser == null) {
            return null;
        }
        return waiUser.getPlatformAccountInfo();
    }

    /**
     * Only stores the flow type in WASdkProperties; any effect comes later, wherever
     * WASdkProperties reads it.
     */
    public static void setLoginFlowType(int loginFlowType) {
        WASdkProperties.getInstance().setLoginFlowType(loginFlowType);
    }

    /**
     * Logs a debug tip recommending the no-argument logout, then calls logout(activity) on every
     * registered USR component. Components that cannot be created are skipped.
     */
    public static void logout(Activity activity) {
        WACPHelper.tipsDebug("logout 调用错误，国外建议使用无参方法 WAUserProxy.logout()");
        LogUtil.i("WA_INTERFACE_4.10.0", "退出登录-CN");
        Collection<WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("USR").values();
        WAIUser waiUser;
        for (WAComponent component : components) {
            waiUser = (WAIUser) WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (waiUser != null) {
                waiUser.logout(activity);
            }
        }
    }

    /**
     * The next WINGA login window logs in by itself with no cached platform.
     */
    public static void clearLoginCache() {
        // Does nothing when the WINGA component is unavailable; no error is logged and nothing is
        // returned.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser != null) {
            waiUser.clearLoginCache();
        }
    }

    /**
     * Same walk as logout(Activity), but calls each component's no-argument logout and shows no
     * debug tip.
     */
    public static void logout() {
        LogUtil.i("WA_INTERFACE_4.10.0", "退出登录");
        Collection<WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("USR").values();
        WAIUser waiUser;
        for (WAComponent component : components) {
            waiUser = (WAIUser) WAComponentFactory.createComponent(component.getPlaf(), component.getModule());
            if (waiUser != null) {
                waiUser.logout();
            }
        }
    }

    /**
     * Uses waUser(null), so a missing component is logged but neither listener nor callback is
     * notified. The last argument passed to showCustomerCenter is always null.
     */
    public static void showCustomerCenter(Activity activity,WAAccountCallbackV2 listener, WACallback<WAResult> callback){
        WAIUser waiUser = waUser(null);
        if(waiUser != null){
            waiUser.showCustomerCenter(activity,listener,callback,null);
        }
    }

    /**
     * 是否具备账户中心功能
     */
    public static boolean canOpenAccountManager(){
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA canOpenAccountManager not supported");
        }
        return false;
    }
    
    /**
     * @deprecated use {@link #openAccountManagerV2(Activity, WAAccountCallbackV2)}
     */
    @Deprecated
    public static void openAccountManager(Activity activity, WAAccountCallback callback) {
        // The account manager is always taken from the "WINGA" component, and the legacy callback
        // is handed over unchanged.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            if(callback != null) {
                LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA account manager not supported");
            }
            return;
        }
        waiUser.openAccountManager(activity, callback);
    }

    /**
     * Adapts the V2 listener to the legacy WAAccountCallback. Login and bind results are wrapped
     * in their V2 types. Real-name results are passed through untouched, because both interfaces
     * use the same WAResult<WACertificationInfo> type.
     */
    public static void openAccountManagerV2(Activity activity, final WAAccountCallbackV2 callback) {
        openAccountManager(activity, new WAAccountCallback() {
            @Override
            public void onLoginAccountChanged(WALoginResult accountLoginInfo) {
                if (callback != null) {
                    callback.onLoginAccountChanged(new WALoginResultV2(accountLoginInfo));
                }
            }

            @Override
            public void onBoundAccountChanged(boolean authenticated, WABindResult accountBoundInfo) {
                if (callback != null) {
                    callback.onBoundAccountChanged(authenticated, new WABindResultV2(accountBoundInfo));
                }
            }

            @Override
            public void onRealNameAuthChanged(WAResult<WACertificationInfo> result) {
                if(callback != null){
                    callback.onRealNameAuthChanged(result);
                }
            }
        });
    }
    
    /**
     * 打开账号切换
     */
    public static void openAccountSwitchManager(Activity activity, WACallback<WALoginResult> callback) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA AccountSwitch not supported");
            return;
        }
        return;
    }

    /**
     * 是否开启账号切换功能
     */
    public static boolean canOpenAccountSwitch(){
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA canOpenAccountSwitch not supported");
        }
        return false;
    }

    /**
     * 账号中心
     *
     * @param callback callback
     */
    public static void openAccountCenter(Activity activity, WAAccountCallback callback) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA AccountCenter not supported");
            return;
        }
        // 目前不支持
        return;
    }

    /**
     * 打开隐私协议弹框
     *
     * @param callback callback
     */
    public static void openPrivacyAgreementWindow(Activity activity, WACallback<Boolean> callback) {
        WASdkProperties.getInstance().initComponents(activity);
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA openPrivacyAgreementWindow not supported");
            return;
        }
        return;
    }

    /**
     * 指定用户解绑第三方平台
     *
     * @param type     平台类型
     * @param callback 回调
     */
    public static void unBindAccount(String type, String uid, WACallback<WAResult> callback) {
        // Forwards the platform type and uid unchanged to the WINGA component's unbind call.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {

            if(callback != null) {
                LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA account manager not supported");
            }
            return;
        }
        waiUser.unBindAccount(type, uid, callback);
    }

    /**
     * 绑定第三方平台<p>
     *
     * @param type     平台类型
     * @param extends$ 额外参数
     * @param callback 回调
     */
    public static void bindingAccount(Activity activity, String type, String extends$, WABindCallback callback) {
        // The extra parameter extends$ is forwarded unchanged, along with the activity, platform
        // type and bind callback.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {

            if(callback != null) {
                LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA account manager not supported");
            }
            return;
        }
        waiUser.bindingAccount(activity, type, extends$, callback);
    }

    /**
     * 查询已绑定账户
     *
     * @param callback callback
     */
    public static void queryBoundAccount(WACallback<WAAccountResult> callback) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {

            if(callback != null) {
                LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA account manager not supported");
            }
            return;
        }
        // Always passes true as the first argument of queryBoundAccount; callers cannot change it.
        waiUser.queryBoundAccount(true, callback);
    }

    /**
     * 获取用户中心公告
     */
    public static void getUserCenterNotice(Activity activity, WACallback<WAShortUrlResult> callback) {
        // When the component is missing, the callback gets code 400 and the error is also logged.
        // Otherwise the work goes to getUserCenterNoticeData, which fetches data and does not show
        // UI.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {

            if(callback != null) {
                callback.onError(400, "Platform \"WAConstants.CHANNEL_WA\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA get user center Notice not supported");
            return;
        }
        waiUser.getUserCenterNoticeData(activity, callback);
    }

    /**
     * Same missing-component handling as getUserCenterNotice, but delegates to the UI variant that
     * shows the notice.
     */
    public static void showUserCenterNoticeUI(Activity activity, WACallback<WAShortUrlResult> callback) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {

            if(callback != null) {
                callback.onError(400, "Platform \"WAConstants.CHANNEL_WA\" not supported!", null, null);
            }

            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA show user center ui not supported");
            return;
        }
        waiUser.showUserCenterNoticeUI(activity, callback);
    }

    /**
     * Reports false when the WINGA component is missing, so callers cannot tell "not available"
     * apart from "not open".
     */
    public static boolean isOpenUserCenter() {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy-- WA isOpenUserCenter not supported");
            return false;
        }
        return waiUser.isOpenUserCenter();
    }

    /**
     * 通过UI界面请求注销账号
     */
    public static void requestDeleteAccountUI(Activity activity,WACallback<WAResult> callback){
        // Account deletion through UI. A missing component is only logged, and the callback is not
        // invoked in that case.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy-- WA requestDeleteAccountUI not supported");
            return;
        }
        waiUser.requestDeleteAccountUI(activity,callback);
    }

    /**
     * 请求注销账号
     */
    public static void requestDeleteAccount(WACallback<WADeleteResult> callback){
        // Non-UI deletion request. As with the UI variant, a missing component leaves the callback
        // untouched and only writes a log line.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy-- WA requestDeleteAccount not supported");
            return;
        }
        waiUser.requestDeleteAccount(callback);
    }

    /**
     * 取消注销账号
     */
    public static void cancelRequestDeleteAccount(String userId ,WACallback<WAResult> callback){
        // userId is forwarded as given, with no check here for null or empty values.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy-- WA cancelRequestDeleteAccount not supported");
            return;
        }
        waiUser.cancelRequestDeleteAccount(userId,callback);

    }

    /**
     * Like isOpenUserCenter, a missing component gives false.
     */
    public static boolean isOpenDeleteAccount(){
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy-- WA isOpenDeleteAccount not supported");
            return false;
        }
        return waiUser.isOpenDeleteAccount();
    }

    /**
     * Uses the caller's platform key. A missing component produces error 400 with the platform
     * name in the message, plus a log line.
     */
    public static void setSessionInvalidListener(String platform, WACallback<WAResult> callback) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent(platform, "USR");
        if (waiUser == null) {

            if(callback != null) {
                callback.onError(400, "Platform \"" + platform + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Set session invalid listener failed: Platform \"" + platform + "\" not found");
            return;
        }
        waiUser.setSessionInvalidListener(callback);
    }

    /**
     * Takes no callback, so an unknown platform is reported only in the log. The role map is
     * handed over without changes.
     */
    public static void submitRoleData(String platform, Activity act, Map<String, Object> roleStatInfo) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent(platform, "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Submit role data failed: Platform \"" + platform + "\" not found");
            return;
        }
        waiUser.submitRoleData(act, roleStatInfo);
    }

    /**
     * Looks up the component by the caller's platform key; an unknown platform gives error 400
     * through cb and a log line.
     */
    public static void queryLoginUserAuthenticateState(Activity act, String platform, WACallback<Integer> cb){
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent(platform, "USR");
        if (waiUser == null) {
            if(cb != null) {
                cb.onError(400, "Platform \"" + platform + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Query loginUser authenticate state failed: Platform \"" + platform + "\" not found");
            return;
        }
        waiUser.queryLoginUserAuthenticateState(act,cb);
    }

    /**
     * Same lookup and error handling as queryLoginUserAuthenticateState, but asks for
     * certification info instead of a state code.
     */
    public static void queryUserCertificationInfo(Activity act, String platform, WACallback<WACertificationInfo> cb){
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent(platform, "USR");
        if (waiUser == null) {
            if(cb != null) {
                cb.onError(400, "Platform \"" + platform + "\" not supported!", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Query loginUser authenticate state failed: Platform \"" + platform + "\" not found");
            return;
        }
        waiUser.queryUserCertificationInfo(act,cb);
    }


    /**
     * 是否具备实名审核功能
     */
    public static boolean canOpenRealNameAuth(Activity activity) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA RealNameAuth not supported");
        }

        return false;
    }

    /**
     * 实名认证检测
     */
    public static void identityCheck(String channel, String idCard, WACallback<WAResult> callback) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy-- WA identityCheck not supported");
        }
    }

    /**
     * 是否支持实名认证检测
     */
    public static boolean canCheckIdentity() {
        // Unlike canOpenRealNameAuth, this asks the component itself whenever one exists.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy-- WA canCheckIdentity not supported");
            return false;
        }
        return waiUser.canCheckIdentity();
    }


    /**
     * 是否绑定过用户信息
     */
    public static boolean isBoundPlatformAccount() {
        // A missing component returns false without logging, unlike most other lookups in this
        // class.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            return false;
        }
        return waiUser.isBoundPlatformAccount();
    }

    /**
     * 打开实名认证
     */
    public static void openRealNameAuthManager(Activity activity,WACallback<WACertificationInfo> callback) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA RealNameAuth not supported");
            return;
        }
    }

    /**
     * 切换账号：QIHU360 平台直接调用其切换接口，其它平台通过登录实现
     */
    public static void switchAccount(Activity activity, String platform, WACallback<WALoginResult> callback) {
        // Only "QIHU360" has its own switch call. Any other platform, including null, takes the
        // else branch, because the equals call is made on the constant string.
        if ("QIHU360".equals(platform)) {
            WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent(platform, "USR");
            if (waiUser == null) {
                LogUtil.e("WA_INTERFACE_4.10.0", "Login platform QIHU360 not supported!");
                if (callback != null) {
                    // Reported with -102, the same code login uses when a platform's component
                    // cannot be loaded.
                    callback.onError(-102, "Login platform QIHU360 not supported!", null, null);
                }
                return;
            }
             waiUser.switchAccount(activity, callback);
        } else {
            // For every other platform the switch is done as a fresh login with null dynamicData.
            // That login still goes through the YSDK and multi-platform wrapping in login.
            login(activity, platform, new WACallback<WALoginResult>() {
                @Override
                public void onSuccess(int code, String message, WALoginResult response) {
                    LogUtil.d("WA_INTERFACE_4.10.0", "switch account success: " + response);
                    // After a successful switch, the WINGA floating button is hidden before the
                    // caller's onSuccess runs. The component is created again at this point rather
                    // than captured from outside.
                    WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
                    if (waiUser != null) {
                        waiUser.hideFloatingButton();
                    }
                    if (callback != null){
                        callback.onSuccess(code, message, response);
                    }
                }

                @Override
                public void onError(int code, String message, WALoginResult response, Throwable t) {
                    if (callback != null) {
                        callback.onError(code, message, response, t);
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        // A cancelled login is turned into error -203. The caller's onCancel is
                        // never called for a switch through this branch.
                        callback.onError(-203, "Login failed!", null, null);
                    }
                }
            }, null);
        }
    }

    /**
     * Uses the caller's platform key; an unknown platform gives error 400 through the callback
     * plus a log line.
     */
    public static void setSuspendWindowChangeAccountListener(Activity activity, String platform, WACallback<WALoginResult> callback) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent(platform, "USR");
        if (waiUser == null) {
            if(callback != null) {
                callback.onError(400, "Platform \"" + platform + "\" not supported!", null, null);
            }

            LogUtil.e("WA_INTERFACE_4.10.0", "Set suspend window change account listener failed: Platform \"" + platform + "\" not found");
            return;
        }
        waiUser.setSuspendWindowChangeAccountListener(activity, callback);
    }

    /**
     * 创建新账号
     *
     * @param callback callback
     */
    public static void createNewAccount(WACallback<WALoginResult> callback) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            if(callback != null) {
                LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA account manager not supported");
            }
            return;
        }
        // Only onSuccess is overridden in the WACallbackWrapper built around the caller's
        // callback. It logs the result, hides the WINGA floating button, and then defers to the
        // wrapper's own onSuccess.
        waiUser.createNewAccount(new WACallbackWrapper<WALoginResult>(callback){

            @Override
            public void onSuccess(int code, String message, WALoginResult data) {
                LogUtil.d("WA_INTERFACE_4.10.0", "create account success: " + data);
                WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
                if (waiUser != null) {
                    waiUser.hideFloatingButton();
                }
                super.onSuccess(code, message, data);
            }
        });
    }

    /**
     * The type argument is used as the platform key for the component lookup, and appears in the
     * error text when the platform is unknown.
     */
    public static void getAccountInfo(Activity activity, String type, WACallback<WAUser> callback) {
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent(type, "USR");
        if (waiUser == null) {
            if(callback != null) {
                callback.onError(400, "Platform \"" + type + "\" not supported!", null, null);
            }

            LogUtil.e("WA_INTERFACE_4.10.0", "Get account info failed: Platform \"" + type + "\" not found");
            return;
        }
        waiUser.getAccountInfo(activity, callback);
    }

    /**
     * @return 用户模块中第一个不是 WINGA、WECHAT、QQ 的平台；
     * 没有的话返回 Manifest 中 com.wa.sdk.CHANNEL_CONFIG_MARK 配置的渠道；
     * 都没有（或没有可用组件）时返回 空
     */
    public static String getCurrChannel(){

        // The keys of this map are the platform names registered for the USR module, and the
        // search works on those keys. An empty map returns "" at once, without looking at the
        // manifest.
        Map<String, WAComponent> components =
                WASdkProperties.getInstance().
                        getComponentsByModule("USR");
        if (components.isEmpty()) {
            return "";
        }
        Set<String> componentPlafs = components.keySet();
        // Returns the first key that is not WINGA, WECHAT or QQ. With several such keys, the one
        // returned depends on the map's key iteration order. Example: if the keys are only WINGA
        // and QQ, nothing matches and the manifest fallback is used.
        for (String plaf: componentPlafs) {
            if (!plaf.equals("WINGA") &&
                !plaf.equals("WECHAT") &&
                !plaf.equals("QQ")) {
                return plaf;
            }
        }

        // Reads the "com.wa.sdk.CHANNEL_CONFIG_MARK" manifest metadata through the application
        // context held by WASdkProperties. It is returned only when StringUtil.isEmpty reports it
        // as non-empty; otherwise the method ends with "".
        String assignedChannel = WAUtil.getMataDataFromManifest(WASdkProperties.getInstance().getApplicationContext(), "com.wa.sdk.CHANNEL_CONFIG_MARK");
        if(!StringUtil.isEmpty(assignedChannel)){
            return assignedChannel;
        }

        return "";
    }

    public static void openReview(Activity activity,WACallback<Boolean> callback){
        // The review prompt comes from the "GOOGLE" platform's "CORE" module, not the user module.
        // A missing component gives error 400 with true as the data value.
        WAICore waiCore = (WAICore) WAComponentFactory.createComponent("GOOGLE", "CORE");
        if (waiCore == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "WAUserProxy--" + "WA openReview not supported");
            if (callback != null) {
                callback.onError(400, "WA openReview not supported", true, null);
            }
            return;
        }
        waiCore.openReview(activity, callback);
    }

    /**
     * Shared lookup of the WINGA user component. On failure it logs, and it reports error 400 only
     * when a callback is given. The return value can still be null, so every caller must check it.
     */
    private static <T> WAIUser waUser(WACallback<T> callback) {

        WAIUser waiUser =
                (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {

            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Takes the method name at stack index 3 to name the public method that asked for the
            // component. The frames below that index belong to stack capture and to this helper,
            // and how many there are depends on the runtime.
            String methodName = stackTrace[3].getMethodName();

            String errMsg = "Not Support USER module in CHANNEL_WA, Call by method:" + methodName;
            LogUtil.e("WA_INTERFACE_4.10.0", errMsg);
            if(callback != null) {
                callback.onError(400, errMsg, null, null);
            }

        }
        return waiUser;
    }

    /**
     * 打开评论
     */
    public static void openGameReview(Activity activity, WAGameReviewCallback callback){
        // openGameReview needs two things: the WINGA user component, then a supported GOOGLE CORE
        // component. A missing WINGA component produces its own 400 message and stops before the
        // Google check runs.
        WAIUser waiUser = (WAIUser) WAComponentFactory.createComponent("WINGA", "USR");
        if (waiUser == null) {
            // 返回目前不支持
            if (callback != null) {
                callback.onError(400, "openGameReview not support, not found wa user module");
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "openGameReview not support, not found wa user module");
            return;
        }
        // This checks support through WASdkProperties without creating the GOOGLE component. Only
        // the WINGA component then does the work.
        if (!WASdkProperties.getInstance().isComponentSupported("GOOGLE", "CORE")) {
            // google 模块缺失
            if (callback != null) {
                callback.onError(400, "openGameReview not support, not found google module");
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "openGameReview not support, not found google module");
            return;
        }
        waiUser.openGameReview(activity, callback);
    }
}
