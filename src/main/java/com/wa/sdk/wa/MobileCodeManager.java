/*
 * Checks a mobile number, then either requests an SMS code or binds the number to the account
 * through AccountManager. Each request returns AccountManager's task, or null when local
 * validation fails. The code request disables the caller's button and shows the delay at once. It
 * then queues one delayed tick on the caller's Handler, and a failure or cancel later removes that
 * tick. The singleton's sending flag becomes true when a code request succeeds and false on
 * failure or cancel. A successful bind notifies one of two dispatchers, chosen by an extra in the
 * activity's launching intent.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.ToastUtils;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.user.model.WABindResult;

import java.util.Locale;

/**
 * 手机号验证码的管理工具类
 *
 */

public class MobileCodeManager {

    /**
     * Volatile, so a thread reading it in getInstance sees a fully built instance.
     */
    private static volatile MobileCodeManager instance;

    /**
     * Shared through the singleton by every caller. It is set only from the code-request callbacks
     * and from setSending.
     */
    private boolean sending = false;

    /**
     * Lazily creates the instance. The outer null check skips locking after creation, and the
     * inner check stops two threads that both passed the outer check from each creating one.
     */
    public static MobileCodeManager getInstance() {
        if (instance == null) {
            synchronized (MobileCodeManager.class) {
                if (instance == null) {
                    instance = new MobileCodeManager();
                }
            }
        }

        return instance;
    }

    public boolean isSending() {
        return sending;
    }

    /**
     * 请求发送短信验证码
     *
     * @param activity 上下文环境
     * @param message  处理部分消息
     * @param vcBtn    验证码按钮
     * @param mobile   手机号
     */
    public AsyncTask sendValidateCode(final Activity activity, final Handler message, final Button vcBtn,
                                      final int magicCode,
                                      final String mobile, final int messages_validate_code_delay,
                                      final int validate_code_delay) {
        // An empty or malformed number toasts and returns null before the button or Handler are
        // touched, so callers must handle a null task.
        if (StringUtil.isEmpty(mobile)) {
            ToastUtils.showShortToast(activity, R.string.wa_sdk_mobile_is_empty);
            return null;
        }
        if (!WAUtil.verifyMobile(mobile)) {
            Toast.makeText(activity, R.string.wa_sdk_please_enter_right_phone, Toast.LENGTH_SHORT).show();
            return null;
        }
        // The format receives the delay as a string, so a validate_code_delay of 60 puts "60" in
        // the button text.
        String format = activity.getString(R.string.wa_sdk_request_validate_code_need_time);
        vcBtn.setEnabled(false);
        vcBtn.setText(String.format(Locale.getDefault(), format, String.valueOf(validate_code_delay)));
        // The tick has what = messages_validate_code_delay, arg1 = the full delay and obj = the
        // button, and it is delivered after 1000 ms. Any later ticks are up to the caller's
        // Handler.
        Message msg = message.obtainMessage(messages_validate_code_delay, validate_code_delay, 0);
        msg.obj = vcBtn;
        message.sendMessageDelayed(msg, 1000);

        // onSuccess and onError cast the result to WAResult and forward it to the typed helpers
        // below.
        return AccountManager.getInstance().requestValidateCode(mobile, magicCode, new WACallback() {
            public void onValidateSuccess(int errCode, String errMsg, WAResult result) {
                ToastUtils.showShortToast(activity, R.string.wa_sdk_send_validate_code_success);

                // Focus moves to the code button once the server accepts the request.
                vcBtn.setFocusable(true);
                vcBtn.requestFocus();
                setSending(true);

            }

            public void onValidateFailure(int errCode, String errMsg, WAResult result,
                                          Throwable throwable) {
                setSending(false);
                // Queued ticks with this what are removed before the button is re-enabled and
                // relabelled, so none arrives after the reset.
                message.removeMessages(messages_validate_code_delay);
                if (vcBtn != null) {
                    vcBtn.setEnabled(true);
                    vcBtn.setText(R.string.wa_sdk_request_vaild_code);
                }
                // -402 and 500 get fixed messages. Any other code shows the server's errMsg, or
                // "未知错误" when errMsg is empty.
                switch (errCode) {
                    case -402: // 网络错误
                        ToastUtils.showShortToast(activity,
                                R.string.wa_sdk_network_error);
                        break;
                    case 500: // 服务器错误
                        ToastUtils.showShortToast(activity,
                                R.string.wa_sdk_server_error);
                        break;
                    default:
                        ToastUtils.showShortToast(activity, StringUtil.isEmpty(errMsg) ? "未知错误" : errMsg);
                }
            }

            @Override
            public void onSuccess(int errCode, String errMsg, Object result) {
                onValidateSuccess(errCode, errMsg, (WAResult) result);
            }

            @Override
            public void onError(int errCode, String errMsg, Object result, Throwable throwable) {
                onValidateFailure(errCode, errMsg, (WAResult) result, throwable);
            }

            @Override
            public void onCancel() {
                // Resets the flag, ticks and button the same way as a failure, but shows no toast.
                setSending(false);
                message.removeMessages(messages_validate_code_delay);
                if (vcBtn != null) {
                    vcBtn.setEnabled(true);
                    vcBtn.setText(R.string.wa_sdk_request_vaild_code);
                }
            }
        });
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    /**
     * 请求绑定手机
     *
     * @param activity                  上下文环境
     * @param mobile                    手机号
     * @param code                      验证码
     * @param accountBindJniDefaultCode 默认绑定码
     * @param callback                  结果回调
     */
    public AsyncTask bindMobile(final Activity activity, final String mobile
            , final String code, int accountBindJniDefaultCode,
                                final AccountBindFragment.ResultCallback callback) {
        // Checks run in order: empty number, number format, empty code. The first failure toasts
        // and returns null with no request sent.
        if (StringUtil.isEmpty(mobile)) {
            ToastUtils.showShortToast(activity, R.string.wa_sdk_mobile_is_empty);
            return null;
        }
        if (!WAUtil.verifyMobile(mobile)) {
            Toast.makeText(activity, R.string.wa_sdk_please_enter_right_phone, Toast.LENGTH_SHORT).show();
            return null;
        }
        if (StringUtil.isEmpty(code)) {
            ToastUtils.showShortToast(activity, R.string.wa_sdk_validate_code_is_empty);
            return null;
        }

        // The number fills both of the first two arguments. The default code and the trailing true
        // are passed on unchanged.
        return AccountManager.getInstance().bindMobile(mobile, mobile, null, "", code, accountBindJniDefaultCode,
                true, new WACallback() {
                    public void onBindSuccess(int errCode, String errMsg, WAResult result) {
                        // A success with a null result toasts a failure and returns before the
                        // callback or any notification runs.
                        if (result == null) {
                            ToastUtils.showShortToast(activity, R.string.wa_sdk_bind_faild);
                            return;
                        }
                        // The success toast appears only when a callback is set, but the
                        // bound-account notification below runs either way.
                        if (callback != null) {
                            callback.onResult(200);
                            ToastUtils.showShortToast(activity, R.string.wa_sdk_bind_account_success);
                        }

                        // The notified result carries only the platform tag set here.
                        WABindResult bindResult = new WABindResult();
                        bindResult.setPlatform("WINGA");

                        // Missing intent extras become an empty Bundle, so getInt falls back to 2.
                        // Only 1 routes to CNAccountLoginManager; no extra, or any other value,
                        // goes to UserLoginDispatcher.
                        Bundle argument = activity.getIntent().getExtras();
                        if (argument == null) {
                            argument = new Bundle();
                        }
                        int fromMark = argument.getInt("account_bind_page_from_mark", 2);
                        if (fromMark == 1) {
                            CNAccountLoginManager.getInstance().notifyBoundAccountChanged(true, bindResult);
                        } else {
                            com.wa.sdk.wa.user.UserLoginDispatcher.getInstance().notifyBoundAccountChanged(true, bindResult);
                        }
                    }

                    public void onBindFailure(int errCode, String errMsg, WAResult result,
                                              Throwable throwable) {
                        // The callback gets the raw errCode before any toast is shown.
                        if (callback != null) {
                            callback.onResult(errCode);
                        }
                        // 4031, -402 and 500 map to fixed messages. 4033 shows the server's errMsg
                        // as is, and every other code shows the generic bind failure.
                        switch (errCode) {
                            case 4031: // 手机号已注册
                                ToastUtils.showShortToast(activity, R.string.wa_sdk_mobile_registered);
                                break;
                            case -402: // 网络错误
                                ToastUtils.showShortToast(activity,
                                        R.string.wa_sdk_network_error);
                                break;
                            case 500: // 服务器错误
                                ToastUtils.showShortToast(activity,
                                        R.string.wa_sdk_server_error);
                                break;
                            case 4033:
                                ToastUtils.showShortToast(activity, errMsg);
                                break;
                            default:
                                ToastUtils.showShortToast(activity, R.string.wa_sdk_bind_faild);
                        }
                    }

                    @Override
                    public void onSuccess(int errCode, String errMsg, Object result) {
                        onBindSuccess(errCode, errMsg, (WAResult) result);
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object result, Throwable throwable) {
                        onBindFailure(errCode, errMsg, (WAResult) result, throwable);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel reports -100 to the callback and shows no toast.
                        if (callback != null) {
                            callback.onResult(-100);
                        }
                    }
                });
    }
}
