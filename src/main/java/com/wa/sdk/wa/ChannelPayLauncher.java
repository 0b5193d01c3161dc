/*
 * Drives a test payment in two server calls with a dialog between them. pay asks PayManager to
 * create the order, then shows the returned product name and price. Only the OK button leads on to
 * confirm, which posts the order id to the sandbox endpoint. Errors and cancels from either call,
 * and a dismissed dialog, all go to the same payCallback, so the caller hears every outcome
 * through that one callback.
 */
package com.wa.sdk.wa;

import android.app.AlertDialog;
import android.content.Context;

import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.model.WAPayOrderResult;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASdkPayChannel;
import com.wa.sdk.wa.pay.PayManager;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sandbox channel (WA_SANDBOX): it creates the order on the SDK's server, asks the player to
 * confirm the test payment and asks the server whether the order is paid. The callback always
 * hears the outcome.
 */
final class ChannelPayLauncher {

    private ChannelPayLauncher() {
    }

    static void pay(final Context context, WASdkPayChannel channel, String extInfo, final WACallback payCallback) {
        // The order is created for the channel's name and its WA product id. extInfo is passed
        // through as given, and the callback below takes over once the server answers.
        PayManager.getInstance().startCreateOrder(channel.getChannelName(), channel.getWaProductId(), 0, "", extInfo, null,
                new WACallback<WAPayOrderResult>() {
                    @Override
                    public void onSuccess(int code, String message, final WAPayOrderResult order) {
                        new AlertDialog.Builder(context)
                                .setTitle(order.getProductName())
                                .setMessage(order.getDefaultAmountMicro() / 1000000.0 + " " + order.getDefaultCurrency())
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> confirm(order, payCallback))
                                .setNegativeButton(android.R.string.cancel, (dialog, which) -> payCallback.onCancel())
                                .setOnCancelListener(dialog -> payCallback.onCancel())
                                .show();
                    }

                    @Override
                    public void onError(int code, String message, WAPayOrderResult order, Throwable throwable) {
                        // The order result is not handed on; the caller gets null in its place.
                        payCallback.onError(code, message, null, throwable);
                    }

                    @Override
                    public void onCancel() {
                        payCallback.onCancel();
                    }
                });
    }

    private static void confirm(final WAPayOrderResult order, final WACallback payCallback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderId", order.getOrderId());
        new HttpTask("/v1/pay/sandbox_pay.do", HttpTask.getRequestParams(params), new WACallback<WAResult<JSONObject>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<JSONObject> answer) {
                // The purchase result carries only the server's code and message; the JSON body in
                // answer is not read.
                WAPurchaseResult result = new WAPurchaseResult();
                result.setCode(code);
                result.setMessage(message);
                payCallback.onSuccess(code, message, result);
            }

            @Override
            public void onError(int code, String message, WAResult<JSONObject> answer, Throwable throwable) {
                payCallback.onError(code, message, null, throwable);
            }

            @Override
            public void onCancel() {
                payCallback.onCancel();
            }
        }).execute();
    }
}
