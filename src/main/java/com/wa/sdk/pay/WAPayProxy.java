/*
 * Routes the app's payment calls to the payment components configured under module "PAY", creating
 * each one through the component factory on every call. Entry init, initialize, the availability
 * check and destroy visit every configured component. Purchase and inventory always target
 * "WINGA", and the channel queries target the platform the caller names. Two static fields are
 * shared between calls: isInitialized records that some component has reported a successful init,
 * and mInitCallback holds the caller waiting on the current init. When a target component cannot
 * be created, the caller gets an error code instead of a forwarded call.
 */
package com.wa.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.model.WAChannelBalance;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuResult;

import java.util.Map;
import java.util.SortedMap;

public final class WAPayProxy {

    /**
     * Seven days in milliseconds: 60 * 60 * 24 * 7 * 1000 = 604,800,000.
     */
    public static final long ORDER_EFFECTIVE_TIME = 60 * 60 * 24 * 7 * 1000L;

    // 支付是否已进行初始化
    public static volatile boolean isInitialized = false;

    /**
     * Caller waiting on the pending initialize; it is set to null after the first answer from any
     * component, so the caller hears only once.
     */
    private static WACallback<WAResult> mInitCallback;

	/**
	 * Hands the activity and its intent to every configured payment component the factory can
	 * create; components it cannot create are skipped, and nothing is reported back.
	 */
	public static void entryPayInit(Activity activity, Intent intent) {
		SortedMap<String, WAComponent> allPayComponents = WASdkProperties.getInstance().getComponentsByModule("PAY");
		for (WAComponent payComponent : allPayComponents.values()) {
			WAIPay curPaySdk = (WAIPay) WAComponentFactory.createComponent(payComponent.getPlaf(), payComponent.getModule());
			if (curPaySdk != null) {
				curPaySdk.entryPayInit(activity, intent);
			}
		}
	}

    /**
     * Once a component has answered success, later calls report success with code 200 right away
     * and do not touch the components again. After an error or no answer a later call tries again.
     */
    public static void initialize(final Context context, WACallback<WAResult> initCallback) {
        if (isInitialized) {
            if (initCallback != null) {
                initCallback.onSuccess(200, "Already initialized", new WAResult());
            }
            return;
        }
        // Kept in a static field, so a second call made before any component answers replaces the
        // earlier callback, and only the latest caller is notified.
        mInitCallback = initCallback;

        SortedMap<String, WAComponent> allPayComponents = WASdkProperties.getInstance().getComponentsByModule("PAY");
        if (allPayComponents.isEmpty()) {
            if (mInitCallback != null) {
                mInitCallback.onError(-102, "Payment api not supported!", null, null);
                mInitCallback = null;
            }
            return;
        }

        //支付前初始化
        for (WAComponent payComponent : allPayComponents.values()) {
            WAIPay curPaySdk = (WAIPay) WAComponentFactory.createComponent(payComponent.getPlaf(), payComponent.getModule());
            if (curPaySdk != null) {
                curPaySdk.initialize(context, new WACallback<WAResult>() {
                    @Override
                    public void onCancel() {
                        if (mInitCallback != null) {
                            mInitCallback.onCancel();
                            mInitCallback = null;
                        }
                    }

                    @Override
                    public void onSuccess(int code, String message, WAResult waResult) {
                        // Set before the null check, so success from any component marks payments
                        // as initialized even after the caller has already been answered.
                        isInitialized = true;
                        if (mInitCallback != null) {
                            mInitCallback.onSuccess(code, message, waResult);
                            mInitCallback = null;
                        }
                    }

                    @Override
                    public void onError(int code, String message, WAResult result, Throwable throwable) {
                        if (mInitCallback != null) {
                            mInitCallback.onError(code, message, result, throwable);
                            mInitCallback = null;
                        }
                    }
                });
            }
        }
    }

    public static void payUI(Activity activity, final String productId, String extInfo, final WACallback<WAPurchaseResult> payCallback) {
        // Purchase goes to the "WINGA" component whatever else is configured.
        WAIPay thirdPay = (WAIPay) WAComponentFactory.createComponent("WINGA", "PAY");
        if (thirdPay == null) {
            if (payCallback != null) {
                payCallback.onError(-102, "Pay api not supported ui pay : load api failed", null, null);
            }
            return;
        }
        thirdPay.pay(activity, productId, extInfo, payCallback);
    }

    public static void queryInventory(WACallback<WASkuResult> updateCallback) {
        WAIPay officialCashier = (WAIPay) WAComponentFactory.createComponent("WINGA", "PAY");
        // A missing component reports 400 here, not the -102 used by the other methods.
        if (officialCashier == null) {
            if (updateCallback != null) {
                updateCallback.onError(400,
                    "Pay api not supported forWINGA platform : load api failed", null, null);
            }
            return;
        }
        officialCashier.queryInventory(updateCallback);
    }

    public static void queryChannelProduct(String channel, WACallback<Map<String, WAChannelProduct>> callback) {
        // The channel string is used directly as the platform name, and a missing component
        // reports 404 with the channel in the message.
        WAIPay thirdPay = (WAIPay) WAComponentFactory.createComponent(channel, "PAY");
        if (thirdPay == null) {
            if (callback != null) {
                callback.onError(404, String.format("Pay api not supported by channel %s", channel), null, null);
            }
            return;
        }
        thirdPay.queryChannelProduct(callback);
    }

    public static void queryChannelBalance(String channel, WACallback<WAChannelBalance> callback) {
        WAIPay thirdPay = (WAIPay) WAComponentFactory.createComponent(channel, "PAY");
        if (thirdPay == null) {
            if (callback != null) {
                callback.onError(-102, String.format("Pay api not supported by channel %s", channel), null, null);
            }
            return;
        }
        thirdPay.queryChannelBalance(callback);
    }

    /**
     * Returns true only when "WINGA" is configured, can be created and reports itself available,
     * and at least one other configured component also reports available. For example, with
     * components WINGA and X, where WINGA is available and X is not, the result is false; without
     * WINGA it is false whatever the others report.
     */
    public static boolean isPayServiceAvailable(Context context) {
        SortedMap<String, WAComponent> allPayComponents = WASdkProperties.getInstance().getComponentsByModule("PAY");
        if (allPayComponents.isEmpty()) {
            return false;
        }
        boolean available = false;
        if (allPayComponents.containsKey("WINGA")) {
            WAIPay waiPay = (WAIPay) WAComponentFactory.createComponent("WINGA", "PAY");
            if (waiPay == null) {
                return false;
            }
            if (!waiPay.isPayServiceAvailable(context)) {
                return false;
            }
            // Removed from the map so the loop below checks only the other components.
            allPayComponents.remove("WINGA");
            for (WAComponent payComponent : allPayComponents.values()) {
                WAIPay curPaySdk = (WAIPay) WAComponentFactory.createComponent(payComponent.getPlaf(), payComponent.getModule());
                if (curPaySdk != null && curPaySdk.isPayServiceAvailable(context)) {
                    available = true;
                    break;
                }
            }
        }
        return available;
    }

    /**
     * Forwards onDestroy to each configured component the factory can create; isInitialized keeps
     * its value.
     */
    public static void onDestroy() {
        SortedMap<String, WAComponent> allPayComponents = WASdkProperties.getInstance().getComponentsByModule("PAY");
        for (WAComponent payComponent : allPayComponents.values()) {
            WAIPay curPaySdk = (WAIPay) WAComponentFactory.createComponent(payComponent.getPlaf(), payComponent.getModule());
            if (curPaySdk != null) {
                curPaySdk.onDestroy();
            }
        }
    }
}
