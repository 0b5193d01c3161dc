package com.wa.sdk.standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN part of {@link StandInServer}: invites and ad clicks. The invite configuration comes
 * from standin/invite_config.json; the links, the rewarded invitees and the invite records are kept
 * in memory. A reward is granted once per invitee (or per referrer and device).
 */
public class SocialEndpoints {
    private JSONObject inviteConfig;
    /** Key: "userId/serverId/gameUserId" of the inviter. */
    private final Map<String, String> links = new HashMap<>();
    /** Key: the inviter as above; the invitees' user ids. */
    private final Map<String, Set<String>> invitees = new HashMap<>();
    private final Set<String> records = new LinkedHashSet<>();
    private final Set<String> rewards = new LinkedHashSet<>();

    void register(StandInServer server, AccountEndpoints accounts) throws IOException, JSONException {
        inviteConfig = new JSONObject(StandInServer.resource("standin/invite_config.json"));
        server.signedLikeHttpTask("/v3/invite_config.do", new String[0],
                p -> StandInServer.ok(new JSONObject(inviteConfig.toString())));
        server.signedLikeHttpTask("/v3/create_invite.do", new String[]{"userId", "serverId", "gameUserId", "gameUrl"},
                p -> {
                    synchronized (this) {
                        links.put(p.get("userId") + "/" + p.get("serverId") + "/" + p.get("gameUserId"), p.get("gameUrl"));
                    }
                    return StandInServer.ok(new JSONObject());
                });
        server.signedLikeHttpTask("/v3/invite_reward.do", new String[]{"userId", "serverId", "gameUserId", "inviteUserId",
                "inviteServerId", "inviteGameUserId", "inviteClientId", "inviteAppId"}, this::inviteReward);
        server.signedLikeHttpTask("/v3/invited_count.do", new String[]{"userId", "serverId", "gameUserId"}, p -> {
            synchronized (this) {
                Set<String> invited = invitees.get(p.get("userId") + "/" + p.get("serverId") + "/" + p.get("gameUserId"));
                return StandInServer.ok(new JSONObject().put("invitedCount", invited == null ? 0 : invited.size()));
            }
        });
        server.signedLikeHttpTask("/v3/invite_record.do", new String[]{"referrer", "did", "filterId"}, p -> {
            synchronized (this) {
                records.add(p.get("referrer") + "/" + p.get("did"));
            }
            return StandInServer.ok(new JSONObject());
        });
        server.signedLikeHttpTask("/v3/invite_event_reward.do", new String[]{"referrer", "did"}, this::recordReward);
        server.signedLikeHttpTask("/v3/invite_install_reward.do", new String[]{"referrer", "did", "installTime", "filterId"},
                this::recordReward);
        server.signedLikeHttpTask("/v1/ad_click.do", new String[]{"ghwToken", "userId", "channelId", "campaignId",
                "adSetId", "siteId", "targetAppId", "sdkAdid", "tensorFieldIndex"},
                p -> accounts.withAccount(p, account -> StandInServer.ok(new JSONObject())));
    }

    /**
     * @return the invite link the inviter's role last registered
     */
    public synchronized String linkOf(String userId, String serverId, String gameUserId) {
        return links.get(userId + "/" + serverId + "/" + gameUserId);
    }

    /**
     * The invitee is counted for the inviter once; asking again answers the same.
     */
    private synchronized JSONObject inviteReward(Map<String, String> p) throws JSONException {
        if (p.get("inviteUserId").isEmpty()) {
            return StandInServer.fail(400, "No inviter");
        }
        String inviter = p.get("inviteUserId") + "/" + p.get("inviteServerId") + "/" + p.get("inviteGameUserId");
        invitees.computeIfAbsent(inviter, k -> new LinkedHashSet<>()).add(p.get("userId"));
        return StandInServer.ok(new JSONObject());
    }

    /**
     * A reward for a recorded invite, granted once.
     */
    private synchronized JSONObject recordReward(Map<String, String> p) throws JSONException {
        String invite = p.get("referrer") + "/" + p.get("did");
        if (!records.contains(invite)) {
            return StandInServer.fail(4047, "No such invite");
        }
        if (!rewards.add(invite)) {
            return StandInServer.fail(4048, "Reward already granted");
        }
        return StandInServer.ok(new JSONObject());
    }
}
