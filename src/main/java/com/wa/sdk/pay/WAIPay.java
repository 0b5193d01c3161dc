/*
 * Defaults of a payment channel: every call that takes a callback reports error -102 with a "not
 * supported by this channel" message through notSupported, isPayServiceAvailable answers false,
 * and the calls without a callback do nothing. A channel overrides only what it offers, so a
 * caller that checks isPayServiceAvailable first gets false from a channel that does not override
 * it.
 */
package com.wa.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.model.WAChannelBalance;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASdkPayChannel;
import com.wa.sdk.pay.model.WASkuResult;

import java.util.List;
import java.util.Map;

/**
 * Base of a payment (PAY) component. What a channel does not override answers "not supported" or
 * false, or does nothing.
 */
public abstract class WAIPay {

    /**
     * Shared by every default here; a null callback is ignored, so a caller that passes none gets
     * no answer at all.
     */
    protected static void notSupported(WACallback<?> callback) {
        if (callback != null) {
            callback.onError(-102, "Not supported by this channel", null, null);
        }
    }

    public void entryPayInit(Activity activity, Intent intent) {
    }

    public void initialize(Context context, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    /**
     * pay and payUI are separate defaults: overriding one leaves the other reporting "not
     * supported".
     */
    public void pay(Activity activity, String productId, String extInfo, WACallback<WAPurchaseResult> callback) {
        notSupported(callback);
    }

    public void payUI(Activity activity, WASdkPayChannel channel, WACallback<WAPurchaseResult> callback) {
        notSupported(callback);
    }

    public void queryInventory(WACallback<WASkuResult> callback) {
        notSupported(callback);
    }

    public void queryChannelProduct(WACallback<Map<String, WAChannelProduct>> callback) {
        notSupported(callback);
    }

    public void queryChannelBalance(WACallback<WAChannelBalance> callback) {
        notSupported(callback);
    }

    public boolean isPayServiceAvailable(Context context) {
        return false;
    }

    /**
     * Hands the channel the products it sells, so that it can look up its own prices.
     */
    public void fetchProductInformationForIds(List<WASdkPayChannel> channels) {
    }

    public void onDestroy() {
    }
}
