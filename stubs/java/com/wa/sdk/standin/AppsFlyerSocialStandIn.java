package com.wa.sdk.standin;

import android.net.Uri;

import com.wa.sdk.common.model.WACallback;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * STAND-IN for the APPSFLYER link module (APPSFLYER/SOC), which can't be had here: it makes the
 * invite links. The long link carries the parameters; the short one is made from it.
 */
public class AppsFlyerSocialStandIn extends SocialStandIn {
    public AppsFlyerSocialStandIn() {
        super("APPSFLYER");
    }

    private static String longLink(String channel, String campaign, HashMap<String, String> params) {
        Uri.Builder link = Uri.parse("https://wa.onelink.example/invite").buildUpon()
                .appendQueryParameter("pid", channel).appendQueryParameter("c", campaign);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            link.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return link.build().toString();
    }

    @Override
    public void generateInviteLink(String channel, String campaign, HashMap<String, String> params,
                                   WACallback<String> callback) {
        String longLink = longLink(channel, campaign, params);
        String shortLink = "https://wa.onelink.example/" + Integer.toHexString(longLink.hashCode());
        if (callback != null) {
            callback.onSuccess(200, "success", shortLink);
        }
    }

    @Override
    public void generateInviteLinkLong(String channel, String campaign, HashMap<String, String> params,
                                       WACallback<String> callback) {
        if (callback != null) {
            callback.onSuccess(200, "success", longLink(channel, campaign, params));
        }
    }
}
