/*
 * Fetches a recharge-center short link from the server and either hands it to a callback or shows
 * it in a full-screen dialog with a copy button. Both paths end in requestShortUrl.
 * openPaymentCenter sends type 1 with no product, and showPaymentCenterDialog sends type 2 with
 * the channel's product id and fills the dialog from the result. A failed request first offers the
 * error to a token refresh, which retries through its own lambda. Otherwise it retries while the
 * instance's request counter stays below three, and because that counter lives on the helper,
 * attempts made through one instance add up across calls.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.ToastUtils;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.model.WASdkPayChannel;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.user.LoginManager;
import com.wa.sdk.wa.user.WASdkLogin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentCenterHelper {


    /**
     * Counts every request made through this instance, retries included, and nothing resets it, so
     * a second call on the same helper starts from the first call's total.
     */
    private int requestCount = 0;

    /**
     * The channel must be non-null, because the type 2 request reads its product id. The dialog is
     * shown before the request starts, so the user sees it with the copy button disabled until the
     * link arrives.
     */
    public void showPaymentCenterDialog(final Activity activity, WASdkPayChannel channel){
        final Dialog dialog = new Dialog(activity, R.style.WAActivityTheme);

        View layout = View.inflate(activity, R.layout.wa_sdk_layout_payment_center_dialog, null);
        final TextView tvUrl = layout.findViewById(R.id.tv_payment_center_url);
        final Button btnCopyUrl = layout.findViewById(R.id.btn_copy_payment_center_url);
        final ImageButton ibCloseDialog = layout.findViewById(R.id.ibtn_payment_center_close);

        // Stays disabled until onSuccess in fetchPayLink enables it, so nothing can be copied
        // while the request is pending.
        btnCopyUrl.setEnabled(false);
        btnCopyUrl.setBackgroundResource(R.color.wa_sdk_user_manager_btn_disable_color);
        btnCopyUrl.setOnClickListener(v -> copyUrl(tvUrl, activity, v));
        ibCloseDialog.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.setContentView(layout);
        // Stretches the dialog window to fill the screen; this is skipped when the dialog has no
        // window.
        Window window = dialog.getWindow();
        if (null != window){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        dialog.show();
        fetchPayLink(activity, channel, tvUrl, btnCopyUrl);
    }

    private void copyUrl(TextView tvUrl, Activity activity, View v){
        String url = tvUrl.getText().toString();
        copyToClipboard(url, activity);
    }

    private static void dismissDialog(Dialog dialog, View v){
        dialog.dismiss();
    }

    /**
     * On error only a toast appears: the dialog stays open with the copy button still disabled,
     * and a cancellation changes nothing.
     */
    private void fetchPayLink(Activity activity, WASdkPayChannel channel, TextView tvUrl, Button btnCopyUrl) {
        WACallback<WAShortUrlResult> callback = new WACallback<WAShortUrlResult>() {
            @Override
            public void onSuccess(int code, String message, WAShortUrlResult shortUrlResult) {
                if (null != tvUrl){
                    tvUrl.setText(shortUrlResult.getShortUrl());
                }
                if (null != btnCopyUrl){
                    btnCopyUrl.setEnabled(true);
                    btnCopyUrl.setBackgroundResource(R.drawable.wa_sdk_selector_user_notice_copy_btn_bg);
                }
            }

            @Override
            public void onError(int code, String message, WAShortUrlResult shortUrlResult, Throwable throwable) {
                ToastUtils.showShortToast(activity, "create pay link error");
            }

            @Override
            public void onCancel() {

            }
        };
        // Type 2 is what makes requestShortUrl add the productId parameter.
        requestShortUrl(activity, channel, 2, callback);
    }

    private void copyToClipboard(String url, Activity activity) {
        // Looks the confirmation string up by name at runtime instead of through R, and shows it
        // only after the URL is on the clipboard.
        int wa_sdk_copied = activity.getResources()
                .getIdentifier("wa_sdk_copied",
                        "string",
                        activity.getPackageName());
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", url));
        Toast.makeText(activity, wa_sdk_copied, Toast.LENGTH_SHORT).show();
    }


    /**
     * The online switch is checked first (status 0 gives 4059), then login (-202). Both errors are
     * reported synchronously before any request is made, and a null callback is allowed.
     */
    public void openPaymentCenter(final Activity activity, final WACallback callback){
        int userCenterStatusV2 = WASdkOnlineParameter.getInstance().getClientParameter().getUserCenterStatusV2();

        if (userCenterStatusV2 == 0){
            WAResult waResult = new WAShortUrlResult(4059, "User Center Close");
            if (callback != null) {
                callback.onError(waResult.getCode(), waResult.getMessage(), waResult, null);
            }
            return;
        }

        if (WASdkProperties.getInstance().isLogin()){
            // Type 1 sends no productId, so the null channel is never read.
            requestShortUrl(activity, null, 1, callback);
        } else {
            WAResult waResult = new WAShortUrlResult(-202, "Not login yet");
            if (callback != null) {
                callback.onError(waResult.getCode(), waResult.getMessage(), waResult, null);
            }
        }
    }

    private void requestShortUrl(final Activity activity, WASdkPayChannel channel, int type, final WACallback callback) {

        //开始请求次数累加
        this.requestCount++;

        // Session and user fields are read on each call, so every retry rereads them instead of
        // reusing the first attempt's values.
        String ghwToken = WASdkLogin.getInstance().getLoginSession().getToken();
        String userId = WASdkProperties.getInstance().getUserId();
        String serverId = WASdkProperties.getInstance().getServerId();
        String gameUserId = WASdkProperties.getInstance().getGameUserId();
        String gameUserNickname = WASdkProperties.getInstance().getGameUserNickname();

        // Insertion order is kept: HttpTask signs the values in this order after the common
        // fields it adds itself.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ghwToken", ghwToken);
        params.put("userId", userId);
        params.put("type", type);
        if (type == 2){
            params.put("productId", channel.getWaProductId());
        }
        params.put("serverId", serverId);
        params.put("gameUserId", gameUserId);
        params.put("nickName", gameUserNickname);

        new HttpTask("/v2/link/recharge_center.do", HttpTask.getRequestParams(params), new WACallback<WAResult>() {
            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onSuccess(int code, String message, WAResult data) {
                handleSuccess(code, message, data);
            }

            @Override
            public void onError(int errorCode, String errorMessage, WAResult waResult, Throwable throwable) {
                handleFailure(errorCode, errorMessage, waResult, throwable);
            }

            // The payload must be a JSONObject. Missing fields become empty strings, randomCode is
            // stored as the character id, and the uid comes from local properties rather than the
            // response.
            public void handleSuccess(int code, String message, WAResult data) {
                JSONObject jsonObject = (JSONObject) data.getData();
                String shortUrl = jsonObject.optString("shortUrl", "");
                String randomCode = jsonObject.optString("randomCode", "");
                String userCenterInfo = jsonObject.optString("userCenterInfo", "");
                WAShortUrlResult shortUrlResult = new WAShortUrlResult();
                shortUrlResult.setCode(code);
                shortUrlResult.setMessage(message);
                shortUrlResult.setUid(WASdkProperties.getInstance().getUserId());
                shortUrlResult.setInfo(userCenterInfo);
                shortUrlResult.setShortUrl(shortUrl);
                shortUrlResult.setCharacterId(randomCode);

                if (callback != null) {
                    callback.onSuccess(code, message, shortUrlResult);
                }
            }

            public void handleFailure(int errorCode, String errorMessage, WAResult waResult, Throwable throwable) {

                //判断token是否刷新成功
                LoginManager loginManager = WASdkLogin.getInstance();
                // refreshToken decides from the error code whether to refresh. When it returns
                // true, the retry is left to the lambda and this method does nothing more.
                boolean isTokenRefresh = loginManager.refreshToken(waResult.getCode(), callback, () -> {
                    //重试
                    retryRequest(activity, channel, type, callback);
                });

                // With a fresh helper, attempt 1 fails at count 1 and retries, and attempt 2 fails
                // at count 2 and retries. Attempt 3 fails at count 3, and 3 < 3 is false, so the
                // error goes to the caller.
                if (!isTokenRefresh){
                    //检查请求次数，如果小于3次则继续重试一次
                    if (PaymentCenterHelper.this.requestCount < 3){
                        requestShortUrl(activity, channel, type, callback);
                    }else {
                        // The final error carries only the last code and message, with no result
                        // object or throwable.
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage, null, null);
                        }
                    }
                }
            }

            // Calls through the outer instance, so the retry increments the same shared counter
            // and counts toward the limit of three.
            private void retryRequest(Activity activity, WASdkPayChannel channel, int type, WACallback callback) {
                //内部递归调用
                PaymentCenterHelper.this.requestShortUrl(activity, channel, type, callback);
            }
        }).execute();
    }
}
