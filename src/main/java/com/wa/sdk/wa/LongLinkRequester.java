/*
 * Handles the create_invite result once a short invite link exists. On success it first gives the
 * short link to the caller's callback, then asks the same social module for the long link with the
 * same channel, campaign and params, and LongLinkCallback stores it. Errors and cancel go to the
 * caller unchanged, and the WACallback overrides cast to WAResult before delegating.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;

class LongLinkRequester implements WACallback {
    final ShortLinkCallback shortLinkCallback;
    final String link;

    LongLinkRequester(final ShortLinkCallback shortLinkCallback, final String link) {
        this.shortLinkCallback = shortLinkCallback;
        this.link = link;
    }

    public void handleResult(int code, String message, WAResult result) {
        // The caller has already had its success by the time the long-link request runs, so an
        // exception from that request is only logged.
        try {
            if (shortLinkCallback.callback != null) {
                shortLinkCallback.callback.onSuccess(200, "generateInviteLink success", link);
            }
            shortLinkCallback.social.generateInviteLinkLong(shortLinkCallback.channel, shortLinkCallback.campaign, shortLinkCallback.params, new LongLinkCallback(this));
        } catch (Exception ex) {
            LogUtil.e(SdkConstants.logTag, "WASdkInvite", "generateInviteLinkLong error:" + LogUtil.getStackTrace(ex));
        }
    }

    public void handleError(int code, String error, WAResult result, Throwable throwable) {
        if (shortLinkCallback.callback != null) {
            shortLinkCallback.callback.onError(code, error, null, throwable);
        }
    }

    @Override
    public void onCancel() {
        if (shortLinkCallback.callback != null) {
            shortLinkCallback.callback.onCancel();
        }
    }

    @Override
    public void onError(int code, String error, Object result, Throwable throwable) {
        handleError(code, error, (WAResult) result, throwable);
    }

    @Override
    public void onSuccess(int code, String message, Object result) {
        handleResult(code, message, (WAResult) result);
    }

}
