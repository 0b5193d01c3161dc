/*
 * Reports the outcome of an invite-link share back to the floating page. Each WACallback outcome
 * becomes a JSON message sent through the held JsInterface. All three messages carry code 1003 and
 * differ only in status and msg.
 */
package com.wa.sdk.wa.user.floating;

import com.wa.sdk.common.model.WACallback;

class InviteLinkCallback implements WACallback<Void> {

    final WAFloatingWebActivity.JsInterface jsInterface;

    InviteLinkCallback(WAFloatingWebActivity.JsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }
    @Override
    public void onSuccess(int code, String msg, Void data) {
        jsInterface.sendToJs(jsonObject -> {
            //{"code":1003, "status": "0", "msg":"success"}
            jsonObject.put("code", 1003);
            jsonObject.put("status", "0");
            jsonObject.put("msg", "success");
        });
    }

    @Override
    public void onError(int code, String msg, Void data, Throwable exception) {
        jsInterface.sendToJs(jsonObject -> {
            //{"code":1003, "status": "2", "msg":"failed:code, msg"}
            jsonObject.put("code", 1003);
            jsonObject.put("status", "2");
            // The SDK error code and message are joined into msg, so code 5 with msg timeout gives
            // "failed:5, timeout".
            jsonObject.put("msg", "failed:" + code + ", " + msg);
        });
    }

    @Override
    public void onCancel() {
        jsInterface.sendToJs(jsonObject -> {
            //{"code":1003, "status": "1", "msg":"cancel"}
            jsonObject.put("code", 1003);
            jsonObject.put("status", "1");
            jsonObject.put("msg", "cancel");
        });
    }
}
