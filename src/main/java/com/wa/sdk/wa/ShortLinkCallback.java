/*
 * Receives the short invite link from the social module and holds what the later steps need: the
 * deep link params, the player ids, the caller's callback, the social module, the channel and the
 * campaign. On success it saves the link with its params through InviteReporter and registers the
 * invite through InviteManager.createInvite, whose result LongLinkRequester handles.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACommCallback;
import com.wa.sdk.social.WAISocial;

import java.util.HashMap;

class ShortLinkCallback extends WACommCallback<String> {
    final InviteManager inviteManager;
    final HashMap params;
    final String userId;
    final String serverId;
    final String gameUserId;
    final WACallback callback;
    final WAISocial social;
    final String channel;
    final String campaign;

    ShortLinkCallback(final InviteManager inviteManager,
                      final HashMap params,
                      final String userId,
                      final String serverId,
                      final String gameUserId,
                      final WACallback callback,
                      final WAISocial social,
                      final String channel, final String campaign) {
        this.inviteManager = inviteManager;
        this.params = params;
        this.userId = userId;
        this.serverId = serverId;
        this.gameUserId = gameUserId;
        this.callback = callback;
        this.social = social;
        this.channel = channel;
        this.campaign = campaign;
    }

    @Override
    public void onSuccess(int code, String message, String data) {
        InviteReporter.saveLink(data, InviteReporter.buildParams(params));

        inviteManager.createInvite(userId, serverId, gameUserId, data, new LongLinkRequester(this, data));
    }

    @Override
    public void onError(int code, String error, String result, Throwable throwable) {
        // The caller gets code 400 with the module's code in the message: code 500 and "timeout"
        // give "generateInviteLink failed (500): timeout".
        if (callback != null) {
            callback.onError(400, "generateInviteLink failed (" + code + "): " + error, null, null);
        }
    }
}
