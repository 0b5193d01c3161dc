/*
 * Defaults of a platform's social component, covering groups, game sign-in, achievements, sharing,
 * gifts, invites, friends, ranks and links. Every call that takes a callback reports error -102
 * with a "not supported by this platform" message through notSupported, and the few without one
 * return at once. A platform overrides only what it offers; overloads are separate defaults, so
 * overriding one form never changes another.
 */
package com.wa.sdk.social;

import android.app.Activity;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.social.model.WAFBGameRequestResult;
import com.wa.sdk.social.model.WAFBGraphObjectResult;
import com.wa.sdk.social.model.WAFriendsResult;
import com.wa.sdk.social.model.WAGiftingResult;
import com.wa.sdk.social.model.WAGroupResult;
import com.wa.sdk.social.model.WAInviteResult;
import com.wa.sdk.social.model.WALoadAchievementResult;
import com.wa.sdk.social.model.WAPlayer;
import com.wa.sdk.social.model.WARankResult;
import com.wa.sdk.social.model.WARequestSendResult;
import com.wa.sdk.social.model.WAShareContent;
import com.wa.sdk.social.model.WAShareResult;
import com.wa.sdk.social.model.WAUpdateAchievementResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Base of a platform's social (SOC) component. What a platform does not override answers "not
 * supported" or does nothing.
 */
public abstract class WAISocial {

    /**
     * A null callback is ignored, so a caller that passes none gets no answer; the wildcard lets
     * one helper serve every result type.
     */
    protected static void notSupported(WACallback<?> callback) {
        if (callback != null) {
            callback.onError(-102, "Not supported by this platform", null, null);
        }
    }

    /**
     * getCurrentAppLinkedGroup and getCurrentUserGroup take the same arguments but are separate
     * defaults; a platform overriding one still answers "not supported" for the other.
     */
    public void getCurrentAppLinkedGroup(Activity activity, String appId, WACallback<WAGroupResult> callback) {
        notSupported(callback);
    }

    /**
     * signInGame, isGameSignedIn and getPlayerInfo are separate defaults; overriding sign-in alone
     * leaves the status check and player query reporting "not supported".
     */
    public void signInGame(Activity activity, WACallback<WAPlayer> callback) {
        notSupported(callback);
    }

    public void isGameSignedIn(Activity activity, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    public void getPlayerInfo(Activity activity, WACallback<WAPlayer> callback) {
        notSupported(callback);
    }

    /**
     * The forceReload flag is not read here; it matters only to a platform that overrides this
     * method.
     */
    public void loadAchievements(Activity activity, boolean forceReload, WACallback<WALoadAchievementResult> callback) {
        notSupported(callback);
    }

    public void revealAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        notSupported(callback);
    }

    public void unlockAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        notSupported(callback);
    }

    /**
     * This form has no callback, so without an override nothing happens and the caller is never
     * told; the next overload reports "not supported" instead.
     */
    public void displayAchievement(Activity activity) {
    }

    public void displayAchievement(Activity activity, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    /**
     * increaseAchievement and setStepsAchievement share a signature but stay separate; overriding
     * one does not route the other to it.
     */
    public void increaseAchievement(Activity activity, String achievementId, int num,
                                    WACallback<WAUpdateAchievementResult> callback) {
        notSupported(callback);
    }

    public void setStepsAchievement(Activity activity, String achievementId, int num,
                                    WACallback<WAUpdateAchievementResult> callback) {
        notSupported(callback);
    }

    public void getCurrentUserGroup(Activity activity, String appId, WACallback<WAGroupResult> callback) {
        notSupported(callback);
    }

    /**
     * The callback carries a Boolean, yet by default it never receives true or false, only the
     * error.
     */
    public void isCurrentUserGroupMember(Activity activity, String appId, String groupId, WACallback<Boolean> callback) {
        notSupported(callback);
    }

    public void joinGroup(Activity activity, String groupId, String joinCode, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    /**
     * No callback, so without an override the call returns silently.
     */
    public void openGroupPage(Activity activity, String groupId, String appId) {
    }

    /**
     * The array of group ids is never read here, so even null or empty input reaches notSupported
     * the same way.
     */
    public void getGroupByGid(Activity activity, String[] groupIds, String appId, WACallback<WAGroupResult> callback) {
        notSupported(callback);
    }

    /**
     * content, fbShareFlag and fbShareQuote are not read here; the default answers the same
     * whatever is given.
     */
    public void share(Activity activity, WAShareContent content, boolean fbShareFlag, String fbShareQuote,
                      WACallback<WAShareResult> callback) {
        notSupported(callback);
    }

    public void fbQueryAskForGiftRequests(Activity activity, WACallback<WAFBGameRequestResult> callback) {
        notSupported(callback);
    }

    public void fbQueryReceivedGifts(Activity activity, WACallback<WAFBGameRequestResult> callback) {
        notSupported(callback);
    }

    /**
     * fbAskForGift and fbSendGift both answer on a WAGiftingResult callback; neither reads its
     * message, title or filters by default.
     */
    public void fbAskForGift(Activity activity, String message, String title, String wakey, List<String> filters,
                             WACallback<WAGiftingResult> callback) {
        notSupported(callback);
    }

    public void fbSendGift(Activity activity, String giftList, String message, String title, List<String> filters,
                           WACallback<WAGiftingResult> callback) {
        notSupported(callback);
    }

    public void fbDeleteRequest(Activity activity, String requestId, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    /**
     * Takes no Activity, unlike most calls here; the recipients collection is not read, so null or
     * empty passes through to the same error.
     */
    public void createInviteRecord(String inviteCode, Collection<String> recipients, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    public void inviteInstallReward(Activity activity, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    public void inviteEventReward(String eventId, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    public void inviteFriendUI(Activity activity, String winLink, WACallback<WARequestSendResult> callback) {
        notSupported(callback);
    }

    public void queryInitInfoIntent(Activity activity, WACallback<String> callback) {
        notSupported(callback);
    }

    public void queryUserDetail(Activity activity, String wingaId, WACallback<String> callback) {
        notSupported(callback);
    }

    public void queryFriends(Activity activity, WACallback<WAFriendsResult> callback) {
        notSupported(callback);
    }

    /**
     * The long cursor is not read here; a platform that overrides this decides how to use it.
     */
    public void queryInvitableFriends(Activity activity, long cursor, WACallback<WAFriendsResult> callback) {
        notSupported(callback);
    }

    public void queryFBGraphObjects(Activity activity, String graphPath, WACallback<WAFBGraphObjectResult> callback) {
        notSupported(callback);
    }

    /**
     * Here the callback comes before the trailing requestIds, unlike most methods in this class;
     * callers must keep that order in both sendRequest forms.
     */
    public void sendRequest(Activity activity, String title, String message, String data, String extra,
                            List<String> filters, WACallback<WARequestSendResult> callback, String requestIds) {
        notSupported(callback);
    }

    /**
     * This shorter form does not call the longer one, so a platform must override each form it
     * supports.
     */
    public void sendRequest(Activity activity, String title, String message, WACallback<WARequestSendResult> callback,
                            String requestIds) {
        notSupported(callback);
    }

    public void appInvite(Activity activity, String appLinkUrl, String previewImageUrl, WACallback<WAResult> callback) {
        notSupported(callback);
    }

    public void gameInvite(Activity activity, String title, String message, List<String> filters,
                           WACallback<WAInviteResult> callback) {
        notSupported(callback);
    }

    public void entryShareInit(Activity activity, Intent intent) {
    }

    public void queryGlobalRankListUI(Activity activity, int rankType, WACallback<Integer> callback) {
        notSupported(callback);
    }

    public void queryGlobalRankList(Activity activity, int rankType, boolean isFinal, WACallback<WARankResult> callback) {
        notSupported(callback);
    }

    public void queryRankFriend(Activity activity, int rankType, boolean isFinal, WACallback<WARankResult> callback) {
        notSupported(callback);
    }

    public void uploadScore(Activity activity, int score, String id, WACallback<Integer> callback) {
        notSupported(callback);
    }

    /**
     * The callback carries Void, so success could only bring null; by default only the error
     * arrives.
     */
    public void shareInviteLink(Activity activity, int type, WACallback<Void> callback) {
        notSupported(callback);
    }

    public void getShareFriendsCount(WACallback<Integer> callback) {
        notSupported(callback);
    }

    /**
     * Makes a short invite link that carries the parameters.
     */
    public void generateInviteLink(String channel, String campaign, HashMap<String, String> params,
                                   WACallback<String> callback) {
        // generateInviteLink and generateInviteLinkLong are independent defaults; the long form is
        // not built from the short one.
        notSupported(callback);
    }

    /**
     * Makes a long invite link that carries the parameters.
     */
    public void generateInviteLinkLong(String channel, String campaign, HashMap<String, String> params,
                                       WACallback<String> callback) {
        notSupported(callback);
    }

    public void shareLink(Activity activity, String title, String text, String url, WACallback<Void> callback) {
        notSupported(callback);
    }
}
