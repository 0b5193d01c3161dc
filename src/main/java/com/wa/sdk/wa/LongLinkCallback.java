/*
 * Receives the long form of an invite link and passes it, paired with the short link, to
 * InviteReporter.saveLink.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.model.WACommCallback;

class LongLinkCallback extends WACommCallback<String> {
    final LongLinkRequester requester;

    LongLinkCallback(final LongLinkRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSuccess(int code, String message, String data) {
        InviteReporter.saveLink(requester.link, data);
    }
}
