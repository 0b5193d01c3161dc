/*
 * Opens the account activity on page type 1 and reports an account change through a
 * WAAccountCallback. The callback is also kept in a field, so later bind and real-name
 * notifications reach the listener that the last launchLogin call supplied. Only a successful
 * result that carries login data reaches the callback. A cancel or missing data is only logged,
 * and other result codes are ignored.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.content.Intent;

import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.model.WACallbackManagerImpl;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.user.LoginManager;
import com.wa.sdk.wa.user.cn.activity.CNAccountActivity;

/**
 * CN版本的账号登录管理器
 * 继承自LoginManager基类，提供中国区账号的登录管理功能
 */
public class CNAccountLoginManager extends LoginManager {
    // 单例模式的volatile静态实例
    private static volatile CNAccountLoginManager instance;

    // 账号回调接口
    private WAAccountCallback accountCallback;

    /**
     * 私有构造函数
     * 防止外部通过new创建实例
     */
    private CNAccountLoginManager() {
        // 私有构造函数
    }

    /**
     * 获取CNAccountLoginManager的单例实例的方法
     * 使用双重检查锁定机制确保线程安全
     * @return CNAccountLoginManager的单例实例
     */
    public static CNAccountLoginManager getInstance() {
        if (instance == null) {
            synchronized (CNAccountLoginManager.class) {
                if (instance == null) {
                    instance = new CNAccountLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动登录流程
     * @param activity 当前活动
     * @param callback 登录回调接口
     */
    public void launchLogin(Activity activity, WAAccountCallback callback) {
        // Stored before launching. Until launchLogin has been called once, both notify methods do
        // nothing.
        accountCallback = callback;

        Intent intent = new Intent(activity, CNAccountActivity.class);
        intent.putExtra("extra_page_type", 1);

        int requestCode = WACallbackManagerImpl.RequestCodeOffset.CNUILogin.toRequestCode();
        // Registered before startActivityForResult, under the same CNUILogin request code that
        // AccountLoginManager uses.
        WACallbackManager.getInstance().registerCallbackImpl(requestCode, new WACallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                // This tests the callback captured for this launch, not accountCallback; with
                // none, the result is consumed silently.
                if (callback == null) {
                    return true;
                }

                switch (resultCode) {
                    case Activity.RESULT_OK:
                    // Code 2 is treated like RESULT_OK. A result with login data calls
                    // onLoginAccountChanged and then shows the success dialog.
                    case 2:
                        if (data == null || !data.hasExtra("extra_login_result_data")) {
                            // 无登录结果数据
                            LogUtil.e(SdkConstants.logTag, "Login result data is null");
                        } else {
                            WALoginResult loginResult = data.getParcelableExtra("extra_login_result_data");
                            callback.onLoginAccountChanged(loginResult);
                            new LoginSuccessDialog(activity).show();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        LogUtil.d(SdkConstants.logTag, "cancel switch");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 通知账号绑定状态发生变化
     * @param added 是否为绑定操作
     * @param result 绑定结果
     */
    public void notifyBoundAccountChanged(boolean added, WABindResult result) {
        // Null until launchLogin has run, so notifications sent before that are dropped.
        if (accountCallback != null) {
            accountCallback.onBoundAccountChanged(added, result);
        }
    }

    /**
     * 通知实名认证状态发生变化
     * @param result 认证结果
     */
    public void notifyRealNameAuthChanged(WAResult result) {
        if (accountCallback != null) {
            accountCallback.onRealNameAuthChanged(result);
        }
    }

}
