package com.wa.sdk.standin;

import android.app.Activity;
import android.content.Context;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.WAIPay;
import com.wa.sdk.pay.model.WAChannelBalance;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASdkPayChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for a native billing channel (PAY), which can't be had here. A purchase stays unpaid
 * (the player cancels) unless a test's own call marked the product paid with
 * {@link #markPaid(String)}. Its products are those the SDK hands it, each at 0.99 USD; its
 * balance is what was paid through it.
 */
public abstract class ChannelPayStandIn extends WAIPay {
    private static final Set<String> PAID = new HashSet<>();
    private final String channel;
    private final List<WASdkPayChannel> products = new ArrayList<>();
    private int paidCount;

    protected ChannelPayStandIn(String channel) {
        this.channel = channel;
    }

    /**
     * For a test only: the next purchase of the product is paid.
     */
    public static synchronized void markPaid(String productId) {
        PAID.add(productId);
    }

    private static synchronized boolean takePaid(String productId) {
        return PAID.remove(productId);
    }

    @Override
    public void initialize(Context context, WACallback<WAResult> callback) {
        if (callback != null) {
            callback.onSuccess(200, channel + " ready", new WAResult<>(200, channel + " ready"));
        }
    }

    @Override
    public boolean isPayServiceAvailable(Context context) {
        return true;
    }

    @Override
    public void pay(Activity activity, String productId, String extInfo, WACallback<WAPurchaseResult> callback) {
        answer(productId, callback);
    }

    @Override
    public void payUI(Activity activity, WASdkPayChannel payChannel, WACallback<WAPurchaseResult> callback) {
        answer(payChannel.getWaProductId(), callback);
    }

    private void answer(String productId, WACallback<WAPurchaseResult> callback) {
        if (!takePaid(productId)) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        paidCount++;
        WAPurchaseResult result = new WAPurchaseResult();
        result.setCode(200);
        result.setMessage("Paid " + productId + " with " + channel);
        if (callback != null) {
            callback.onSuccess(200, result.getMessage(), result);
        }
    }

    @Override
    public void fetchProductInformationForIds(List<WASdkPayChannel> channels) {
        synchronized (products) {
            products.clear();
            products.addAll(channels);
        }
    }

    @Override
    public void queryChannelProduct(WACallback<Map<String, WAChannelProduct>> callback) {
        Map<String, WAChannelProduct> result = new HashMap<>();
        synchronized (products) {
            for (WASdkPayChannel item : products) {
                WAChannelProduct product = new WAChannelProduct();
                product.setChannel(channel);
                product.setSku(item.getWaProductId());
                product.setPriceCurrencyCode("USD");
                product.setPrice("$0.99");
                product.setPriceAmount(0.99);
                result.put(item.getWaProductId(), product);
            }
        }
        if (callback != null) {
            callback.onSuccess(200, "success", result);
        }
    }

    @Override
    public void queryChannelBalance(WACallback<WAChannelBalance> callback) {
        WAChannelBalance balance = new WAChannelBalance();
        balance.setChannel(channel);
        balance.setSaveAmount(paidCount * 99);
        balance.setFirstSave(paidCount > 0 ? 1 : 0);
        if (callback != null) {
            callback.onSuccess(200, "success", balance);
        }
    }
}
