/*
 * Starts the account activity on page type 3 and turns its activity result into calls on a
 * WACallback. The result handler is registered under the CNUILogin request code before the
 * activity is started, so the result can be routed back to it. A separate method reports whether
 * changing account is enabled, based on the online client parameters.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.model.WACallbackManagerImpl;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.user.LoginManager;
import com.wa.sdk.wa.user.cn.activity.CNAccountActivity;

/**
 * AccountLoginManager类用于管理账号登录流程
 * 单例模式实现，提供账号登录的统一入口
 */
public class AccountLoginManager extends LoginManager {

    /**
     * 单例实例
     */
    private static volatile AccountLoginManager instance;

    /**
     * 私有构造函数
     * 防止外部通过new创建实例
     */
    private AccountLoginManager() {
        // 私有构造函数
    }

    /**
     * 获取AccountLoginManager的单例实例的方法
     * 使用双重检查锁定机制确保线程安全
     * @return AccountLoginManager的单例实例
     */
    public static AccountLoginManager getInstance() {
        if (instance == null) {
            synchronized (AccountLoginManager.class) {
                if (instance == null) {
                    instance = new AccountLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动登录流程的公共方法
     * @param activity 用于启动登录流程的Activity
     * @param callback 登录流程的回调接口，包含成功、错误、取消等回调方法
     */
    public void launchLogin(Activity activity, WACallback callback) {
        Intent intent = new Intent(activity, CNAccountActivity.class);
        // Page type value passed to CNAccountActivity; CNAccountLoginManager uses 1 for its own
        // flow.
        intent.putExtra("extra_page_type", 3);

        int requestCode = WACallbackManagerImpl.RequestCodeOffset.CNUILogin.toRequestCode();
        WACallbackManager.getInstance().registerCallbackImpl(requestCode, new WACallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                // With no callback, the result is still consumed by returning true; it is just not
                // reported.
                if (callback == null) {
                    return true;
                }

                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        callback.onCancel();
                        break;
                    case Activity.RESULT_OK:
                    // Result code 2 is handled exactly like RESULT_OK. A login result in the
                    // extras gives onSuccess with 200 and then the success dialog, and a missing
                    // result gives onError with 400.
                    case 2:
                        if (data != null && data.hasExtra("extra_login_result_data")) {
                            WALoginResult loginResult = data.getParcelableExtra("extra_login_result_data");
                            callback.onSuccess(200, "Login success", loginResult);
                            new LoginSuccessDialog(activity).show();
                        } else {
                            callback.onError(400, "Login result data is null", null, null);
                        }
                        break;
                    // Any other result code is a failure. The result in the extras supplies the
                    // code and message when present; otherwise a generic 400 is reported.
                    default:
                        if (data != null && data.hasExtra("extra_login_result_data")) {
                            // 携带结果数据时使用其中的错误码和信息
                            WAResult failedResult = (WALoginResult) data.getParcelableExtra("extra_login_result_data");
                            callback.onError(failedResult.getCode(), failedResult.getMessage(), null, null);
                        } else {
                            callback.onError(400, "Login failed", null, null);
                        }
                        break;
                }
                return true;
            }
        });
        activity.startActivityForResult(intent, requestCode);
    }

    public boolean isChangeAccountEnabled() {
        // Any non-zero enableChangeAccount value counts as enabled, and only 0 disables it.
        return WASdkOnlineParameter.getInstance().getClientParameter().getEnableChangeAccount() != 0;
    }


}
