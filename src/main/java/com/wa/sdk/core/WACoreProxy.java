/*
 * Static entry point that routes SDK calls to components obtained from WAComponentFactory by
 * component name and module. Single-target calls go to the component named "WINGA" in the CORE
 * module. Broadcast calls, such as initialize-all, destroy and debug mode, walk every CORE
 * component name listed by WASdkProperties. initialize must run first: it sets up the lifecycle,
 * network and property singletons, loads parameters through the WINGA component with retries, and
 * only on success starts the CORE, CMP and pay modules. The user and session setters only write
 * into the WASdkProperties singleton.
 */
package com.wa.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.wa.sdk.cmp.WAICmp;
import com.wa.sdk.common.WANetworkManager;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WAActivityLifecycleUtil;
import com.wa.sdk.common.utils.WACPHelper;
import com.wa.sdk.pay.WAPayProxy;

import java.util.Set;

public final class WACoreProxy {

    /**
     * Counts failed parameter loads for the current initialize run. It is static, so it is shared
     * by every pending retry; initialize resets it to 0 and the load error callback increments it.
     */
    private static int mRetryInitTimes; // 重试初始化次数

    /**
     * 清除ClientId
     */
    public static void clearClientId(Context context) {
        WASdkProperties.getInstance().clearClientId(context);
    }

    /**
     * CMP模块启动
     * @param activity
     */
    private static void cmpInitialize(Activity activity) {
        // Only the component named "WINGA" is asked for the CMP module; when the factory returns
        // null, CMP start-up is skipped without any report.
        WAICmp iCmp = (WAICmp) WAComponentFactory.createComponent(
                "WINGA", "CMP");
        if (iCmp != null) {
            iCmp.initialize(activity);
        }
    }

    /**
     * CORE所有模块启动
     * @param activity
     */
    private static void coreInitialize(Activity activity) {
        // The names are the keys of the CORE component map in WASdkProperties, so each listed
        // component is created and initialized with the same activity; a name for which the
        // factory returns null is skipped.
        final Set<String> coreModules = WASdkProperties.getInstance()
                .getComponentsByModule("CORE").keySet();
        for (String componentName : coreModules) {
            WAICore iCore = (WAICore) WAComponentFactory.createComponent(
                    componentName, "CORE");
            if (iCore != null) {
                iCore.initialize(activity);
                // 提示内容
                boolean needTips = false;
                // This check runs after each component's initialize; only components named "GHGL"
                // or "GHGP" produce the debug tip, and only when the package is not official.
                boolean isOfficialPackage = WASdkProperties.getInstance().isOfficialPackage();
                // 非官网包提示开发者移除非必须模块
                if (!isOfficialPackage && ("GHGL".equals(componentName)
                        || "GHGP".equals(componentName))) {
                    needTips = true;
                }
                if (needTips) {
                    WACPHelper.tipsDebug("接入错误：非官网包无需接入 " + componentName + " 模块");
                }
            }
        }
    }

    /**
     * 销毁所有CORE模块
     * @param context
     */
    public static void destroy(Context context) {
        // Walks the same CORE name set as coreInitialize, fetching each component from the factory
        // again and passing it the context to destroy.
        final Set<String> coreModules = WASdkProperties.getInstance()
                .getComponentsByModule("CORE").keySet();
        for (String componentName : coreModules) {
            WAICore iCore = (WAICore) WAComponentFactory.createComponent(
                    componentName, "CORE");
            if (iCore != null) {
                iCore.destroy(context);
            }
        }
    }

    public static void exitGame(Activity activity, String componentName, final WACallback<WAResult> callback) {
        // Unlike most methods here, the target component is chosen by the caller rather than fixed
        // to "WINGA".
        WAICore iCore = (WAICore) WAComponentFactory.createComponent(componentName,
                "CORE");
        // With no such component, the callback immediately gets success with code 200, so the
        // game's exit flow still continues; a null callback just returns.
        if (iCore == null) {
            if (callback != null) {
                callback.onSuccess(200, "exit success", null);
            }
            return;
        }
        iCore.exitGame(activity, callback);
    }

    /**
     * 获取客户端ID
     */
    public static String getClientId(Context context) {
        // This and the two privacy getters below return an empty string, never null, when no WINGA
        // CORE component exists.
        WAICore iCore = (WAICore) WAComponentFactory.createComponent("WINGA",
                "CORE");
        if (iCore != null) {
            return iCore.getClientId(context);
        }
        return "";
    }

    public static String getPrivacyUpdateTime(Context context) {
        WAICore iCore = (WAICore) WAComponentFactory.createComponent("WINGA",
                "CORE");
        if (iCore != null) {
            return iCore.getPrivacyUpdateTime(context);
        }
        return "";
    }

    public static String getPrivacyUrl(Context context) {
        WAICore iCore = (WAICore) WAComponentFactory.createComponent("WINGA",
                "CORE");
        if (iCore != null) {
            return iCore.getPrivacyUrl(context);
        }
        return "";
    }

    public static String getUserFlag() {
        return WASdkProperties.getInstance().getUserFlag();
    }

    /**
     * SDK初始化，内部会自动请求SDK参数配置接口，失败时最多重试5次，成功回调表示SDK初始化成功。
     *
     * @param mActivity Activity上下文
     * @param callback  回调，成功回调表示加载成功
     */
    public static void initialize(final Activity mActivity, final WACallback<Void> callback) {
        // 重置重试次数
        mRetryInitTimes = 0;

        // The lifecycle, network and property singletons are set up before the WINGA lookup, so
        // they are initialized even when that lookup then fails.
        final Context context = mActivity.getApplicationContext();

        // 优先生命周期工具类初始化
        WAActivityLifecycleUtil.getInstance().init(mActivity);
        // SDK全局网络管理初始化
        WANetworkManager.getInstance().initialized(context);
        // SDK全局属性初始化
        WASdkProperties.getInstance().initialize(context);

        final WAICore iCore = (WAICore) WAComponentFactory.createComponent(
                "WINGA", "CORE");
        // Without the WINGA CORE component, the callback gets -102 and no parameter load, CORE,
        // CMP or pay initialization happens.
        if (iCore == null) {
            if (callback != null) {
                callback.onError(-102, "initialize sdk fail, you need integrate WA Sdk first.",
                        null, null);
            }
            return;
        }

        // 加载SDK参数配置
        iCore.loadParameterAsync(context, new WACallback<Void>() {
            // Runs once parameters have loaded; the modules start in a fixed order: first-launch
            // flag, every CORE component, CMP, install campaign report, then pay, and only then is
            // the caller told of success.
            @Override
            public void onSuccess(int code, String msg, Void aVoid) {
                // 设置本次启动为第一次启动
                WASdkProperties.getInstance().setFirstEnterGame(true);

                // 初始化所有CORE模块
                coreInitialize(mActivity);

                // 初始化CMP模块
                cmpInitialize(mActivity);

                // 上报安装渠道广告信息
                reportInstallCampaign(context);

                // 重新初始化支付模块
                WAPayProxy.isInitialized = false;
                // The pay module's isInitialized flag is cleared right before its initialize call,
                // and no callback is passed, so a pay result never reaches the caller.
                WAPayProxy.initialize(mActivity, null);

                if (callback != null) {
                    callback.onSuccess(200, "Success", null);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onError(int code, String msg, Void aVoid, Throwable throwable) {
                // Trace: the first five failures give counts 1 to 5 and each schedules a retry,
                // and the sixth failure gives 6, which is over 5, so six load attempts are made
                // before the caller gets the last error code and message.
                mRetryInitTimes++;
                if (mRetryInitTimes > 5) {
                    LogUtil.e("WA_INTERFACE_4.10.0", "initialize sdk fail, please check network.");
                    if (callback != null) {
                        callback.onError(code, msg, null, null);
                    }
                } else {
                    LogUtil.w("WA_INTERFACE_4.10.0", "initialize sdk fail, retry times:" + mRetryInitTimes +
                            ", error:" + code + ", " + msg);
                    // Passing this anonymous callback again means each retry reuses the same
                    // success and error handling and the same static counter; the retry is posted
                    // to the main looper after 1000 ms.
                    final WACallback<Void> retryCallback = this;
                    final Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.postDelayed(() -> iCore.loadParameterAsync(context, retryCallback), 1000);
                }
            }
        });
    }

    /**
     * 上报CLIENTID和用户渠道广告信息，SDK初始化成功后调用。
     *
     * @param context 上下文
     */
    private static void reportInstallCampaign(Context context) {
        WAICore iCore = (WAICore) WAComponentFactory.createComponent(
                "WINGA", "CORE");
        if (iCore != null) {
            iCore.reportInstallCampaign(context);
        }
    }

    public static void setClientId(String clientId) {
        WASdkProperties.getInstance().setClientId(clientId);
    }

    /**
     * 设置调试模式，并同步到所有CORE模块
     *
     * @param debug 是否调试
     */
    public static void setDebugMode(boolean debug) {
        if (debug) {
            LogUtil.e("WA_INTERFACE_4.10.0", "调试已经开启 setDebugMode:" + debug);
        } else {
            Log.d("WA_INTERFACE_4.10.0", "调试关闭 setDebugMode:" + debug);
        }
        // The flag is first stored globally, then pushed to every CORE component the factory
        // returns, so modules that are already running see the change.
        WASdkProperties.getInstance().setDebugMode(debug);
        final Set<String> coreModules = WASdkProperties.getInstance()
                .getComponentsByModule("CORE").keySet();
        for (String componentName : coreModules) {
            WAICore iCore = (WAICore) WAComponentFactory.createComponent(
                    componentName, "CORE");
            if (iCore != null) {
                iCore.setDebugMode(debug);
            }
        }
    }

    /**
     * 游戏应用生成的用户id
     */
    public static void setGameUserId(String gameUserId) {
        WASdkProperties.getInstance().setGameUserId(gameUserId);
    }

    public static void setLevel(int level) {
        WASdkProperties.getInstance().setLevel(level);
    }

    /**
     * 游戏应用的用户角色名称
     */
    public static void setNickname(String nickname) {
        WASdkProperties.getInstance().setGameUserNickname(nickname);
    }

    public static void setServerId(String serverId) {
        WASdkProperties.getInstance().setServerId(serverId);
    }

    public static void setUserFlag(String userFlag) {
        WASdkProperties.getInstance().setUserFlag(userFlag);
    }

    /**
     * 用户在平台的唯一标识
     */
    public static void setUserId(String userId) {
        WASdkProperties.getInstance().setUserId(userId);
    }

    public static void showOpenUrl(Context context, WACallback<WAResult> callback) {
        // When the WINGA component is missing, this method and showPrivacyUI return without
        // calling the callback, so callers must not wait on it.
        WAICore iCore = (WAICore) WAComponentFactory.createComponent("WINGA",
                "CORE");
        if (iCore != null) {
            iCore.showOpenUrl(context, callback);
        }
    }

    /**
     * 展示隐私协议UI界面。
     */
    public static void showPrivacyUI(Context context, WACallback<WAResult> callback) {
        WAICore iCore = (WAICore) WAComponentFactory.createComponent("WINGA",
                "CORE");
        if (iCore != null) {
            iCore.showPrivacyUI(context, callback);
        }
    }
}
