/*
 * Opens the user center after checking the online switch and login. It shows a notice dialog in
 * its loading state, asks PaymentCenterHelper for a type 1 link, and fills the dialog with the
 * returned info, code and user id. A failure closes the dialog and passes the error to the caller.
 */
package com.wa.sdk.wa;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

/**
 * 用户管理封装类
 */

public class UserCenterManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static UserCenterManager instance = new UserCenterManager();

    private UserCenterManager(){}

    public static UserCenterManager getInstance(){
        return instance;
    }

    public boolean isUserCenterEnabled(){
        // openPaymentCenter repeats this same test, and only a status of 0 counts as disabled.
        return WASdkOnlineParameter.getInstance().getClientParameter().getUserCenterStatusV2() != 0;
    }

    /**
     * Uses the same error codes as PaymentCenterHelper: 4059 when disabled and -202 when not
     * logged in. On success the caller's callback is never invoked. The result goes to the dialog,
     * and dismissing it reports onCancel. A failed link request closes it and reports the error.
     */
    public void openUserCenter(final Activity activity, final WACallback callback){
        if (!isUserCenterEnabled()){
            WAResult waResult = new WAShortUrlResult(4059, "User center close");
            if (callback != null) {
                callback.onError(waResult.getCode(), waResult.getMessage(), waResult, null);
            }
            return;
        }

        if (WASdkProperties.getInstance().isLogin()){
            // Shown and set to loading before the request, so the user sees progress while the
            // link is fetched.
            final UserNoticeDialog noticeDialog = new UserNoticeDialog(activity);
            noticeDialog.setDismissCallback(new UserNoticeDialog.DismissCallback() {
                @Override
                public void onDismiss() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            noticeDialog.show();
            noticeDialog.showLoading();

            // A new helper per call starts its request counter at zero, so every open gets the
            // full retry allowance.
            PaymentCenterHelper helper = new PaymentCenterHelper();
            helper.openPaymentCenter(activity, new WACallback<WAShortUrlResult>() {
                @Override
                public void onSuccess(int code, String message, WAShortUrlResult shortUrlResult) {
                    // The result's characterId holds the server's randomCode.
                    noticeDialog.setTexts(shortUrlResult.getInfo(), shortUrlResult.getCharacterId(), shortUrlResult.getUid());
                    noticeDialog.showContent();
                    NonNativePayReporter.getInstance().scheduleDelayedReport();
                }

                @Override
                public void onError(int code, String message, WAShortUrlResult shortUrlResult, Throwable waError) {
                    // Closed without its cancel report, so the caller hears only the error.
                    noticeDialog.setDismissCallback(null);
                    noticeDialog.dismiss();
                    if (callback != null) {
                        // shortUrlResult is null when the helper gives up after its retries.
                        callback.onError(code, message, shortUrlResult, waError);
                    }
                }

                // A cancelled request reports nothing here; the caller's onCancel comes only from
                // dismissing the dialog.
                @Override
                public void onCancel() {
                }
            });
        }else {
            WAResult waResult = new WAShortUrlResult(-202, "Not login yet");
            if (callback != null) {
                callback.onError(waResult.getCode(), waResult.getMessage(), waResult, null);
            }
        }
    }
}
