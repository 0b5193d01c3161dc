/*
 * Forwards the end of an interstitial ad to the floating page's script as a JSON message with code
 * 1002: status "0" when it closed, "2" when showing failed.
 */
package com.wa.sdk.wa.user.floating;

import com.wa.sdk.admob.model.WAAdMobAdsCallback;

/**
 * Tells the floating page how the interstitial ad it asked for ended.
 */
class InterstitialCallback extends WAAdMobAdsCallback {
    private final WAFloatingWebActivity.JsInterface jsInterface;

    InterstitialCallback(WAFloatingWebActivity.JsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onAdClose() {
        jsInterface.sendToJs(jsonObject -> {
            //{"code":1002, "status": "0", "msg":"close"}
            jsonObject.put("code", 1002);
            jsonObject.put("status", "0");
            jsonObject.put("msg", "close");
        });
    }

    @Override
    public void onAdShowFailed(int code, String message) {
        jsInterface.sendToJs(jsonObject -> {
            //{"code":1002, "status": "2", "msg":"failed:code, msg"}
            jsonObject.put("code", 1002);
            jsonObject.put("status", "2");
            // The failure code and message are folded into msg, so code 3 with message "no fill"
            // gives "failed:3, no fill".
            jsonObject.put("msg", "failed:" + code + ", " + message);
        });
    }
}
