/*
 * Forwards sharing and invite counts to InviteManager, and turns an incoming invite link into a
 * target plus a map of inviter fields for it.
 */
package com.wa.sdk.wa.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.social.WAISocial;
import com.wa.sdk.wa.InviteManager;

import java.util.HashMap;

/**
 * The WINGA social component: the player's invite link and the count of friends it brought, and
 * the invite link an invitee's app is opened with.
 */
public class WASdkSocial extends WAISocial {
    /**
     * What InviteManager puts in deep_link_sub1..5 of an invite link, in that order.
     */
    private static final String[] INVITER_KEYS = {"userId", "serverId", "gameUserId", "appId", "clientId"};

    @Override
    public void shareInviteLink(Activity activity, int type, WACallback<Void> callback) {
        InviteManager.getInstance().shareInviteLink(activity, type, callback);
    }

    @Override
    public void getShareFriendsCount(WACallback<Integer> callback) {
        InviteManager.getInstance().getInvitedCount(callback);
    }

    /**
     * An intent opened from an invite link hands the inviter's data to InviteManager, under the
     * names its reward request reads.
     */
    @Override
    public void entryShareInit(Activity activity, Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        // getQueryParameter throws on opaque URIs such as mailto:, so those are dropped along with
        // links that lack deep_link_value.
        String target = link == null || link.isOpaque() ? null : link.getQueryParameter("deep_link_value");
        if (target == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // deep_link_sub1 maps to userId, sub2 to serverId and so on; a missing parameter is stored
        // as "", so the map always holds all five keys.
        for (int i = 0; i < INVITER_KEYS.length; i++) {
            String value = link.getQueryParameter("deep_link_sub" + (i + 1));
            params.put(INVITER_KEYS[i], value == null ? "" : value);
        }
        InviteManager.getInstance().handleDeepLink(target, params);
    }
}
