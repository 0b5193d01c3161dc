/*
 * Adapts the WAIPay interface to PayManager: purchases and inventory queries are passed through,
 * and each purchase writes a log entry when requested and another when it succeeds, fails or is
 * cancelled. initialize sets up NonNativePayReporter and PurchaseLogger with the context before
 * reporting success.
 */
package com.wa.sdk.wa.pay;

import android.app.Activity;
import android.content.Context;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.WAIPay;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuResult;
import com.wa.sdk.wa.NonNativePayReporter;
import com.wa.sdk.wa.PurchaseLogger;

/**
 * The WINGA pay component: the products of the SDK's server and the purchase through the channel
 * the player picks (PayManager), the report of orders paid outside the native channels and the
 * purchase log.
 */
public class WASdkPay extends WAIPay {

    @Override
    public void initialize(Context context, WACallback<WAResult> callback) {
        // The callback always hears code 200 once both inits return.
        NonNativePayReporter.getInstance().init(context);
        PurchaseLogger.getInstance().init(context);
        if (callback != null) {
            callback.onSuccess(200, "WINGA pay ready", new WAResult<>(200, "WINGA pay ready"));
        }
    }

    /**
     * The purchase and its outcome go to the purchase log.
     */
    @Override
    public void pay(Activity activity, final String productId, String extInfo, final WACallback<WAPurchaseResult> callback) {
        final PurchaseLogger log = PurchaseLogger.getInstance();
        // Logged before the call, so an attempt shows in the log even if PayManager never calls
        // back.
        log.logPurchase("WINGA", "pay", "productId: " + productId + ", extInfo: " + extInfo);
        // Wrapping the callback lets each outcome be logged before the game hears it; a null game
        // callback still gets the log lines.
        PayManager.getInstance().pay(activity, productId, extInfo, new WACallback<WAPurchaseResult>() {
            @Override
            public void onSuccess(int code, String message, WAPurchaseResult result) {
                // Only the product id, code and message are logged, not the result object.
                log.logPurchase("WINGA", "pay success", "productId: " + productId + ", " + code + " " + message);
                if (callback != null) {
                    callback.onSuccess(code, message, result);
                }
            }

            @Override
            public void onError(int code, String message, WAPurchaseResult result, Throwable throwable) {
                log.logPurchase("WINGA", "pay error", "productId: " + productId + ", " + code + " " + message);
                if (callback != null) {
                    callback.onError(code, message, result, throwable);
                }
            }

            @Override
            public void onCancel() {
                log.logPurchase("WINGA", "pay cancel", "productId: " + productId);
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public void queryInventory(WACallback<WASkuResult> callback) {
        // Passed on as is; the callback is not checked for null here.
        PayManager.getInstance().queryInventory(callback);
    }

    @Override
    public boolean isPayServiceAvailable(Context context) {
        // Always true, whatever the context.
        return true;
    }

    /**
     * Closes the channel picker with the game's activity.
     */
    @Override
    public void onDestroy() {
        PayManager.getInstance().resetChannelState();
    }
}
