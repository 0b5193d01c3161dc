package com.wa.sdk.standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.social.WAISocial;
import com.wa.sdk.social.model.WAFBGameRequestResult;
import com.wa.sdk.social.model.WAFBGraphObjectResult;
import com.wa.sdk.social.model.WAFriendsResult;
import com.wa.sdk.social.model.WAGiftingResult;
import com.wa.sdk.social.model.WAGroupResult;
import com.wa.sdk.social.model.WAInviteResult;
import com.wa.sdk.social.model.WALoadAchievementResult;
import com.wa.sdk.social.model.WAPlayer;
import com.wa.sdk.social.model.WARankObject;
import com.wa.sdk.social.model.WARankResult;
import com.wa.sdk.social.model.WARequestSendResult;
import com.wa.sdk.social.model.WAShareContent;
import com.wa.sdk.social.model.WAShareResult;
import com.wa.sdk.social.model.WAUpdateAchievementResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * STAND-IN for a social network module (SOC), which can't be had here. It keeps, in memory, one
 * player with two friends, the achievements, groups, requests, invites and scores the calls make,
 * and answers from them. Results carry what they hold as their data.
 */
public abstract class SocialStandIn extends WAISocial {
    /**
     * The configuration: the player's friends with their scores, and the groups with their apps.
     */
    private static final Map<String, Integer> FRIENDS = Map.of("friend-1", 120, "friend-2", 80);
    private static final Map<String, String> GROUPS = Map.of("g-1", "wa_demo_app", "g-2", "other_app");

    protected final String platform;
    private final WAPlayer player = new WAPlayer();
    private boolean signedIn;
    private final Map<String, String> achievements = new TreeMap<>();
    private final List<String> joinedGroups = new ArrayList<>();
    private final Map<String, String> requests = new LinkedHashMap<>();
    private final List<String> invites = new ArrayList<>();
    private final Map<String, Integer> scores = new HashMap<>();
    private String entryIntent = "";
    private int nextId = 1;

    protected SocialStandIn(String platform) {
        this.platform = platform;
        player.setPlatform(platform);
        player.setPlayerId(platform.toLowerCase() + "-player");
        player.setDisplayName("Player of " + platform);
    }

    private static <T extends WAResult> T result(T result, String message, Object data) {
        result.setCode(200);
        result.setMessage(message);
        result.setData(data);
        return result;
    }

    private static <T> void success(WACallback<T> callback, T data) {
        if (callback != null) {
            callback.onSuccess(200, "success", data);
        }
    }

    private boolean needSignIn(WACallback<?> callback) {
        if (!signedIn && callback != null) {
            callback.onError(4010, "Not signed in to " + platform, null, null);
        }
        return !signedIn;
    }

    // ------------------------------------------------ game services

    @Override
    public void signInGame(Activity activity, WACallback<WAPlayer> callback) {
        signedIn = true;
        success(callback, player);
    }

    @Override
    public void isGameSignedIn(Activity activity, WACallback<WAResult> callback) {
        if (!needSignIn(callback)) {
            success(callback, new WAResult<>(200, "Signed in"));
        }
    }

    @Override
    public void getPlayerInfo(Activity activity, WACallback<WAPlayer> callback) {
        if (!needSignIn(callback)) {
            success(callback, player);
        }
    }

    @Override
    public void loadAchievements(Activity activity, boolean forceReload, WACallback<WALoadAchievementResult> callback) {
        if (!needSignIn(callback)) {
            success(callback, result(new WALoadAchievementResult(), "Achievements", new TreeMap<>(achievements)));
        }
    }

    private void changeAchievement(String id, String state, WACallback<WAUpdateAchievementResult> callback) {
        if (!needSignIn(callback)) {
            achievements.put(id, state);
            success(callback, result(new WAUpdateAchievementResult(), id, state));
        }
    }

    @Override
    public void revealAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        changeAchievement(achievementId, "revealed", callback);
    }

    @Override
    public void unlockAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        changeAchievement(achievementId, "unlocked", callback);
    }

    @Override
    public void increaseAchievement(Activity activity, String achievementId, int num,
                                    WACallback<WAUpdateAchievementResult> callback) {
        changeAchievement(achievementId, "steps " + (steps(achievementId) + num), callback);
    }

    @Override
    public void setStepsAchievement(Activity activity, String achievementId, int num,
                                    WACallback<WAUpdateAchievementResult> callback) {
        changeAchievement(achievementId, "steps " + Math.max(steps(achievementId), num), callback);
    }

    private int steps(String achievementId) {
        String state = achievements.get(achievementId);
        return state != null && state.startsWith("steps ") ? Integer.parseInt(state.substring(6)) : 0;
    }

    @Override
    public void displayAchievement(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Achievements").setMessage(achievements.toString()).show();
    }

    @Override
    public void displayAchievement(Activity activity, WACallback<WAResult> callback) {
        if (!needSignIn(callback)) {
            displayAchievement(activity);
            success(callback, new WAResult<>(200, "Shown"));
        }
    }

    // ------------------------------------------------ groups

    private List<String> groupsOf(String appId, Collection<String> among) {
        List<String> result = new ArrayList<>();
        for (String group : among) {
            if (appId == null || appId.equals(GROUPS.get(group))) {
                result.add(group);
            }
        }
        return result;
    }

    @Override
    public void getCurrentAppLinkedGroup(Activity activity, String appId, WACallback<WAGroupResult> callback) {
        success(callback, result(new WAGroupResult(), "Linked groups", groupsOf(appId, new TreeMap<>(GROUPS).keySet())));
    }

    @Override
    public void getCurrentUserGroup(Activity activity, String appId, WACallback<WAGroupResult> callback) {
        success(callback, result(new WAGroupResult(), "Joined groups", groupsOf(appId, joinedGroups)));
    }

    @Override
    public void isCurrentUserGroupMember(Activity activity, String appId, String groupId, WACallback<Boolean> callback) {
        success(callback, joinedGroups.contains(groupId) && groupsOf(appId, List.of(groupId)).size() == 1);
    }

    @Override
    public void joinGroup(Activity activity, String groupId, String joinCode, WACallback<WAResult> callback) {
        if (!GROUPS.containsKey(groupId)) {
            if (callback != null) {
                callback.onError(404, "No group " + groupId, null, null);
            }
            return;
        }
        if (!joinedGroups.contains(groupId)) {
            joinedGroups.add(groupId);
        }
        success(callback, new WAResult<>(200, "Joined " + groupId));
    }

    @Override
    public void openGroupPage(Activity activity, String groupId, String appId) {
        new AlertDialog.Builder(activity).setTitle("Group").setMessage(groupId).show();
    }

    @Override
    public void getGroupByGid(Activity activity, String[] groupIds, String appId, WACallback<WAGroupResult> callback) {
        List<String> known = new ArrayList<>();
        for (String id : groupIds) {
            if (GROUPS.containsKey(id)) {
                known.add(id);
            }
        }
        success(callback, result(new WAGroupResult(), "Groups", groupsOf(appId, known)));
    }

    // ------------------------------------------------ share

    @Override
    public void share(Activity activity, WAShareContent content, boolean fbShareFlag, String fbShareQuote,
                      WACallback<WAShareResult> callback) {
        if (content == null) {
            if (callback != null) {
                callback.onError(400, "Nothing to share", null, null);
            }
            return;
        }
        success(callback, result(new WAShareResult(), "Shared on " + platform, String.valueOf(content.getContentUrl())));
    }

    @Override
    public void shareLink(Activity activity, String title, String text, String url, WACallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(200, "Shared " + url + " on " + platform, null);
        }
    }

    // ------------------------------------------------ gifts and requests

    private String addRequest(String kind) {
        String id = "request-" + nextId++;
        requests.put(id, kind);
        return id;
    }

    private List<String> requestsOf(String kindPrefix) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> entry : requests.entrySet()) {
            if (entry.getValue().startsWith(kindPrefix)) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    @Override
    public void fbAskForGift(Activity activity, String message, String title, String wakey, List<String> filters,
                             WACallback<WAGiftingResult> callback) {
        success(callback, result(new WAGiftingResult(), "Asked", addRequest("ask:" + wakey)));
    }

    @Override
    public void fbSendGift(Activity activity, String giftList, String message, String title, List<String> filters,
                           WACallback<WAGiftingResult> callback) {
        success(callback, result(new WAGiftingResult(), "Sent", addRequest("gift:" + giftList)));
    }

    @Override
    public void fbQueryAskForGiftRequests(Activity activity, WACallback<WAFBGameRequestResult> callback) {
        success(callback, result(new WAFBGameRequestResult(), "Asks", requestsOf("ask:")));
    }

    @Override
    public void fbQueryReceivedGifts(Activity activity, WACallback<WAFBGameRequestResult> callback) {
        success(callback, result(new WAFBGameRequestResult(), "Gifts", requestsOf("gift:")));
    }

    @Override
    public void fbDeleteRequest(Activity activity, String requestId, WACallback<WAResult> callback) {
        if (requests.remove(requestId) == null) {
            if (callback != null) {
                callback.onError(404, "No request " + requestId, null, null);
            }
            return;
        }
        success(callback, new WAResult<>(200, "Deleted " + requestId));
    }

    @Override
    public void sendRequest(Activity activity, String title, String message, String data, String extra,
                            List<String> filters, WACallback<WARequestSendResult> callback, String requestIds) {
        WARequestSendResult result = result(new WARequestSendResult(), "Sent", null);
        result.setRequestId(addRequest("request:" + data));
        result.setRecipients(filters != null ? new ArrayList<>(filters) : new ArrayList<>(FRIENDS.keySet()));
        success(callback, result);
    }

    @Override
    public void sendRequest(Activity activity, String title, String message, WACallback<WARequestSendResult> callback,
                            String requestIds) {
        sendRequest(activity, title, message, null, null, null, callback, requestIds);
    }

    // ------------------------------------------------ friends

    @Override
    public void queryFriends(Activity activity, WACallback<WAFriendsResult> callback) {
        success(callback, result(new WAFriendsResult(), "Friends", new ArrayList<>(new TreeMap<>(FRIENDS).keySet())));
    }

    @Override
    public void queryInvitableFriends(Activity activity, long cursor, WACallback<WAFriendsResult> callback) {
        List<String> all = new ArrayList<>(new TreeMap<>(FRIENDS).keySet());
        int from = (int) Math.min(Math.max(cursor, 0), all.size());
        success(callback, result(new WAFriendsResult(), "Invitable friends", all.subList(from, all.size())));
    }

    @Override
    public void queryFBGraphObjects(Activity activity, String graphPath, WACallback<WAFBGraphObjectResult> callback) {
        success(callback, result(new WAFBGraphObjectResult(), graphPath,
                "me".equals(graphPath) ? player.getPlayerId() : new ArrayList<>(FRIENDS.keySet())));
    }

    @Override
    public void queryUserDetail(Activity activity, String wingaId, WACallback<String> callback) {
        success(callback, "{\"id\":\"" + wingaId + "\",\"platform\":\"" + platform + "\"}");
    }

    @Override
    public void entryShareInit(Activity activity, Intent intent) {
        entryIntent = intent == null || intent.getData() == null ? "" : intent.getData().toString();
    }

    @Override
    public void queryInitInfoIntent(Activity activity, WACallback<String> callback) {
        success(callback, entryIntent);
    }

    // ------------------------------------------------ invites

    @Override
    public void createInviteRecord(String inviteCode, Collection<String> recipients, WACallback<WAResult> callback) {
        invites.add(inviteCode);
        success(callback, new WAResult<>(200, "Invited " + recipients));
    }

    @Override
    public void inviteInstallReward(Activity activity, WACallback<WAResult> callback) {
        reward("install", callback);
    }

    @Override
    public void inviteEventReward(String eventId, WACallback<WAResult> callback) {
        reward(eventId, callback);
    }

    private void reward(String what, WACallback<WAResult> callback) {
        if (invites.isEmpty()) {
            if (callback != null) {
                callback.onError(404, "No invite to reward", null, null);
            }
            return;
        }
        success(callback, new WAResult<>(200, "Rewarded " + what + " for " + invites));
    }

    @Override
    public void inviteFriendUI(Activity activity, String winLink, WACallback<WARequestSendResult> callback) {
        sendRequest(activity, "Invite", winLink, winLink, null, null, callback, null);
    }

    @Override
    public void appInvite(Activity activity, String appLinkUrl, String previewImageUrl, WACallback<WAResult> callback) {
        invites.add(appLinkUrl);
        success(callback, new WAResult<>(200, "Invited to " + appLinkUrl));
    }

    @Override
    public void gameInvite(Activity activity, String title, String message, List<String> filters,
                           WACallback<WAInviteResult> callback) {
        List<String> recipients = filters != null ? filters : new ArrayList<>(FRIENDS.keySet());
        invites.addAll(recipients);
        success(callback, result(new WAInviteResult(), "Invited", recipients));
    }

    // ------------------------------------------------ ranks

    @Override
    public void uploadScore(Activity activity, int score, String id, WACallback<Integer> callback) {
        String rankType = id == null ? "0" : id;
        scores.merge(rankType, score, Math::max);
        success(callback, scores.get(rankType));
    }

    private WARankResult ranks(int rankType, boolean withOthers) {
        WARankResult result = new WARankResult(200, "Ranks");
        List<WARankObject> list = new ArrayList<>();
        for (Map.Entry<String, Integer> friend : FRIENDS.entrySet()) {
            list.add(rank(friend.getKey(), friend.getValue()));
        }
        if (withOthers) {
            list.add(rank("stranger", 100));
        }
        WARankObject self = rank(player.getPlayerId(), scores.getOrDefault(String.valueOf(rankType), 0));
        list.add(self);
        list.sort((a, b) -> b.getScore() - a.getScore());
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRank(i + 1);
        }
        result.addRank(list);
        result.setSelf(self);
        return result;
    }

    private static WARankObject rank(String id, int score) {
        WARankObject object = new WARankObject();
        object.setId(id);
        object.setNick(id);
        object.setScore(score);
        return object;
    }

    @Override
    public void queryGlobalRankList(Activity activity, int rankType, boolean isFinal, WACallback<WARankResult> callback) {
        success(callback, ranks(rankType, true));
    }

    @Override
    public void queryRankFriend(Activity activity, int rankType, boolean isFinal, WACallback<WARankResult> callback) {
        success(callback, ranks(rankType, false));
    }

    @Override
    public void queryGlobalRankListUI(Activity activity, int rankType, WACallback<Integer> callback) {
        WARankResult ranks = ranks(rankType, true);
        StringBuilder lines = new StringBuilder();
        for (WARankObject rank : ranks.getRankList()) {
            lines.append(lines.length() > 0 ? "\n" : "")
                    .append(rank.getRank()).append(". ").append(rank.getNick()).append(' ').append(rank.getScore());
        }
        new AlertDialog.Builder(activity).setTitle("Ranks").setMessage(lines).show();
        success(callback, ranks.getSelf().getRank());
    }
}
