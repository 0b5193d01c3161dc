/*
 * Gives the game a static front door to social features: groups, game-service sign-in,
 * achievements, sharing, gifting, invites, friends and rankings. Each feature is carried out by a
 * platform component. Most methods ask WAComponentFactory for the component registered under a
 * platform key and the module key "SOC", cast it to WAISocial and pass the caller's arguments to
 * it, minus the platform key; results come back only through the supplied WACallback. When the
 * lookup returns null, the method reports the failure through the callback, the log or both,
 * depending on the method, and returns without delegating. No state is kept between calls, so
 * every call repeats the lookup. The lookup platform is fixed to "FACEBOOK" for the Graph and
 * gifting calls and to "WINGA" for the invite-link calls. entryShareInit and getCurrChannel
 * instead walk every "SOC" component registered in WASdkProperties.
 */
package com.wa.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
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
import java.util.List;

/**
 * Declares no fields. Every member is static and looks up its target again on each call, so no
 * setup call or call order is required before any method.
 */
public class WASocialProxy {

    /**
     * Checks whether the platform has a social module in WASdk
     *
     * @param plaf Platform to check
     *
     * @return Returns true if the platform's social module is present, false if it is not
     */
    public static boolean isAvailable(String plaf) {
        // Availability only means the factory returned a non-null component for this platform key
        // under module "SOC". Nothing is invoked on that component. The cast runs before the null
        // test, so a non-null component that does not implement WAISocial would raise
        // ClassCastException instead of giving false.
        return (WAISocial) WAComponentFactory.createComponent(plaf, "SOC") != null;
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    ///////////////////////////WA Api///////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////


    /**
     * Get the group linked to the given app
     *
     * @param activity activity
     * @param plaf     Platform
     * @param appId    App ID
     * @param callback WAGroupResult
     */
    public static void getCurrentAppLinkedGroup(Activity activity, String plaf, String appId, WACallback<WAGroupResult> callback) {
        // Lookup shared by the platform-keyed methods below: the caller's platform string selects
        // the component, and "SOC" selects the social module of that platform.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                // Failure is reported as error code 400 with a message naming the platform, and
                // null for the last two arguments. A null callback is tolerated here, so the
                // caller learns of the failure only from the log.
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Get Current app linked group failed: Platform \"" + plaf + "\" not found");
            // The early return keeps the delegation below from running on a null reference, which
            // would otherwise throw NullPointerException.
            return;
        }

        // The platform key has done its job in the lookup and is not passed on. appId and the
        // callback reach the module unchanged, and the module alone decides when the callback
        // fires.
        social.getCurrentAppLinkedGroup(activity, appId, callback);
    }

    /**
     * Sign in to the game service of the given platform
     *
     * @param activity activity
     * @param plaf     Platform
     * @param callback WAPlayer
     */
    public static void signInGame(Activity activity, String plaf, WACallback<WAPlayer> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Sign in game service failed: Platform \"" + plaf + "\" not found");
            return;
        }

        // Sign-in and its outcome are entirely up to the module; this method returns as soon as
        // the call is handed over.
        social.signInGame(activity, callback);
    }

    /**
     * Check whether the user is signed in to the game service of the given platform
     *
     * @param activity activity
     * @param plaf     Platform
     * @param callback WAResult
     */
    public static void isGameSignedIn(Activity activity, String plaf, WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            // Unlike the neighbouring methods, this one logs before notifying the callback. The
            // callback receives the same text as the log line rather than the "not found module"
            // wording.
            LogUtil.e("WA_INTERFACE_4.10.0", "Display achievement failed: Platform \"" + plaf + "\" not found");
            if (null != callback) {
                callback.onError(400, "Display achievement failed: Platform \"" + plaf + "\" not found", null, null);
            }
            return;
        }
        social.isGameSignedIn(activity, callback);
    }

    /**
     * Gets the player information
     *
     * @param activity activity
     * @param plaf     Platform
     * @param callback WAPlayer
     */
    public static void getPlayerInfo(Activity activity, String plaf, WACallback<WAPlayer> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Sign in game service failed: Platform \"" + plaf + "\" not found");
            return;
        }
        // Player data is delivered asynchronously through the WAPlayer callback, the same callback
        // type signInGame uses.
        social.getPlayerInfo(activity, callback);
    }

    /**
     * Loads the achievements of the signed-in player
     *
     * @param activity    activity
     * @param plaf        Platform
     * @param forceReload Whether to reload the achievements
     * @param callback    WALoadAchievementResult
     */
    public static void loadAchievements(Activity activity, String plaf, boolean forceReload, WACallback<WALoadAchievementResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Load achievements failed: Platform \"" + plaf + "\" not found");
            return;
        }
        // forceReload is forwarded as given. Whether a cached list may be reused is decided inside
        // the module.
        social.loadAchievements(activity, forceReload, callback);
    }

    /**
     * Reveals an achievement by ID on the given platform. It follows the same lookup,
     * callback-then-log failure path and pass-through as loadAchievements, and the outcome arrives
     * as a WAUpdateAchievementResult.
     */
    public static void revealAchievement(Activity activity, String plaf, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Reveal achievement failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.revealAchievement(activity, achievementId, callback);
    }

    /**
     * Unlocks an achievement by ID. It is handled exactly like revealAchievement, except for the
     * log text and the module method called.
     */
    public static void unlockAchievement(Activity activity, String plaf, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Unlock achievement failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.unlockAchievement(activity, achievementId, callback);
    }

    /**
     * Takes no callback, so a missing module can only be seen in the error log.
     */
    public static void displayAchievement(Activity activity, String plaf) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Display achievement failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.displayAchievement(activity);
    }

    /**
     * This overload accepts a callback, but when the module is missing it still only logs. The
     * callback is never invoked on that path, so a caller waiting on it gets no answer.
     */
    public static void displayAchievement(Activity activity, String plaf, WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Display achievement failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.displayAchievement(activity, callback);
    }


    /**
     * num is forwarded without any range check. For example, increaseAchievement(a, "GOOGLE",
     * "id", 3, cb) passes 3 straight to the module, and zero or negative values pass through just
     * the same.
     */
    public static void increaseAchievement(Activity activity, String plaf, String achievementId, int num, WACallback<WAUpdateAchievementResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Increase achievement failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.increaseAchievement(activity, achievementId, num, callback);
    }

    /**
     * Has the same shape as increaseAchievement and also performs no validation of num. Only the
     * module method called and the log text differ.
     */
    public static void setStepsAchievement(Activity activity, String plaf, String achievementId, int num, WACallback<WAUpdateAchievementResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Set achievement steps failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.setStepsAchievement(activity, achievementId, num, callback);
    }


    /**
     * Get the groups of the current user
     *
     * @param activity activity
     * @param plaf     Platform
     * @param appId    App ID
     * @param callback WAGroupResult
     */
    public static void getCurrentUserGroup(Activity activity, String plaf, String appId, WACallback<WAGroupResult> callback) {
        // appId travels with the request so the module can scope the user's groups. The proxy does
        // not check it for null or empty.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Get current user group failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.getCurrentUserGroup(activity, appId, callback);
    }

    /**
     * Check if the current user belongs to the group
     *
     * @param activity activity
     * @param plaf     Platform
     * @param appId    App ID
     * @param groupId  Group ID
     * @param callback true or false
     */
    public static void isCurrentUserGroupMember(Activity activity, String plaf, String appId, String groupId, WACallback<Boolean> callback) {
        // The answer arrives as a Boolean through the callback. On a missing module the callback
        // receives onError instead, never a false value.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Get current user if member of group failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.isCurrentUserGroupMember(activity, appId, groupId, callback);
    }


    /**
     * Join group
     *
     * @param activity activity
     * @param plaf     Platform
     * @param groupId  Group ID
     * @param joinCode Join code or invitation link
     * @param callback WAResult
     */
    public static void joinGroup(Activity activity, String plaf, String groupId, String joinCode, WACallback<WAResult> callback) {
        // groupId and joinCode are passed in the same order as declared. The proxy itself never
        // reads joinCode.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Join group failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.joinGroup(activity, groupId, joinCode, callback);
    }

    /**
     * Open the group page
     *
     * @param activity activity
     * @param plaf     Platform
     * @param groupId  Group ID
     * @param appId    App ID
     */
    public static void openGroupPage(Activity activity, String plaf, String groupId, String appId) {
        // Has no callback, so a missing module is visible only in the log. Whether the page
        // actually opened is not reported to the caller.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Open group page failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.openGroupPage(activity, groupId, appId);
    }

    /**
     * Get the groups' info
     *
     * @param activity activity
     * @param plaf     Platform
     * @param groupIds Group IDs
     * @param appId    App ID
     * @param callback WAGroupResult
     */
    public static void getGroupByGid(Activity activity, String plaf, String[] groupIds, String appId, WACallback<WAGroupResult> callback) {
        // The groupIds array is handed over as-is. The proxy does not check whether it is null or
        // empty, and it does not copy it.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "Get group by id failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.getGroupByGid(activity, groupIds, appId, callback);
    }

    /**
     * Share content; same as the full variant with the flag set to false
     *
     * @param activity
     * @param plaf            Platform
     * @param wa_share_scheme Content to share
     * @param fb_share_quote  Quote field
     * @param callback
     */
    public static void share(Activity activity, String plaf, WAShareContent wa_share_scheme, String fb_share_quote,
            WACallback<WAShareResult> callback) {
        // Fills in false for fb_share_flag and reuses the full overload, so both share variants
        // report a missing module in the same way.
        share(activity, plaf, wa_share_scheme, false, fb_share_quote, callback);
    }

    public static void share(Activity activity, String plaf, WAShareContent wa_share_scheme, boolean
            fb_share_flag, String fb_share_quote, WACallback<WAShareResult> callback) {
        // On a missing module this method only notifies the callback and writes no log line, so a
        // null callback makes the failure silent.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        // The share content, flag and quote are forwarded unchanged. How the quote and flag are
        // applied is left to the module.
        social.share(activity, wa_share_scheme, fb_share_flag, fb_share_quote, callback);
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    ///////////////////////////FB Gifting Api///////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    public static void fbQueryAskForGiftRequests(Activity activity, WACallback<WAFBGameRequestResult> callback) {
        // The platform is fixed to "FACEBOOK", so callers cannot send this request anywhere else.
        // The error message names that platform literally.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.fbQueryAskForGiftRequests(activity, callback);
    }

    /**
     * Same fixed-platform lookup and callback-only failure path as fbQueryAskForGiftRequests. Only
     * the module method called differs.
     */
    public static void fbQueryReceivedGifts(Activity activity, WACallback<WAFBGameRequestResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.fbQueryReceivedGifts(activity, callback);
    }

    /**
     * The message, title, wakey and filters arguments reach the Facebook module in the same order
     * as declared. filters may be null as far as this method is concerned.
     */
    public static void fbAskForGift(Activity activity, String message, String title, String wakey, List<String> filters,
                                    WACallback<WAGiftingResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.fbAskForGift(activity, message, title, wakey, filters, callback);
    }

    /**
     * giftList is a single String, not a collection. It is passed on without parsing.
     */
    public static void fbSendGift(Activity activity, String giftList, String message, String title, List<String> filters,
                                  WACallback<WAGiftingResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.fbSendGift(activity, giftList, message, title, filters, callback);
    }

    /**
     * Removes a request by its ID through the Facebook module. Failure to find the module goes to
     * the callback only.
     */
    public static void fbDeleteRequest(Activity activity, String requestId, WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.fbDeleteRequest(activity, requestId, callback);
    }


    /**
     * Both createInviteRecord overloads end in the same module call with inviteCode, recipients
     * and callback. They differ only in their parameter lists.
     */
    public static void createInviteRecord(Context context, String plaf, String inviteCode, Collection<String> recipients,
            WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.createInviteRecord(inviteCode, recipients, callback);
    }

    /**
     * Same lookup and failure path as the overload above. The module call receives inviteCode,
     * recipients and callback exactly as given.
     */
    public static void createInviteRecord(String plaf, String inviteCode, Collection<String> recipients, WACallback<WAResult>
            callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.createInviteRecord(inviteCode, recipients, callback);
    }

    /**
     * The Activity is forwarded to the module together with the callback.
     */
    public static void inviteInstallReward(Activity activity, String plaf, WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.inviteInstallReward(activity, callback);
    }

    /**
     * Both inviteEventReward overloads call the module with only eventId and the callback.
     */
    public static void inviteEventReward(Activity activity, String plaf, String eventId, WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.inviteEventReward(eventId, callback);
    }

    public static void inviteEventReward(String plaf, String eventId, WACallback<WAResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.inviteEventReward(eventId, callback);
    }

    /**
     * A missing module is only logged. The callback gets no onError, so callers should not rely on
     * it to learn of that case.
     */
    public static void inviteFriendUI(Activity activity, String plaf, String winLink,WACallback<WARequestSendResult> callback){
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if(null == social){
            LogUtil.e("WA_INTERFACE_4.10.0", "Invite Friend UI failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.inviteFriendUI(activity,winLink,callback);
    }

    /**
     * A missing module is only logged here as well. The result type is a plain String handed back
     * through the callback.
     */
    public static void queryInitInfoIntent(Activity activity, String plaf, WACallback<String> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Query Init Info Intent failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.queryInitInfoIntent(activity, callback);
    }

    /**
     * wingaId is forwarded unchanged. As with queryInitInfoIntent, a missing module produces a log
     * line and no callback.
     */
    public static void queryUserDetail(Activity activity, String plaf, String wingaId, WACallback<String> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Query User Detail failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.queryUserDetail(activity, wingaId, callback);
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    ///////////////////////////FB Api///////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * Get the info of user's friends
     */
    public static void queryFriends(Activity activity, String plaf, WACallback<WAFriendsResult> callback) {
        // A missing module is reported through the callback only, with no log line. This is the
        // same pattern as share and the gifting calls.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.queryFriends(activity, callback);
    }

    /**
     * Get invitable friends
     */
    public static void queryInvitableFriends(Activity activity, String plaf, long cursor,WACallback<WAFriendsResult>
            callback) {
        // cursor is passed through unchanged. Any paging state lives in the caller and the module,
        // not in this class.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.queryInvitableFriends(activity,cursor, callback);
    }

    public static void queryFBGraphObjects(Activity activity, String graphPath, WACallback<WAFBGraphObjectResult>
            callback) {
        // Fixed to the "FACEBOOK" platform. graphPath is forwarded as given, without checks.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.queryFBGraphObjects(activity, graphPath, callback);
    }

    /**
     * Send request
     *
     * @param activity
     * @param plaf       Platform
     * @param title
     * @param message
     * @param data
     * @param extra
     * @param filters
     * @param callback
     * @param requestIds
     */
    public static void sendRequest(Activity activity, String plaf, String title, String message, String data, String extra,
            List<String> filters, WACallback<WARequestSendResult> callback, String requestIds) {
        // The lookup is identical to the other platform-keyed methods. Note that the callback
        // comes before requestIds in this parameter list, and that order is preserved in the
        // module call.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");

        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.sendRequest(activity, title, message, data, extra, filters, callback, requestIds);
    }

    /**
     * The shorter overload does not route through the full one here. It calls the module's own
     * shorter sendRequest, so any defaults for data, extra and filters are chosen there.
     */
    public static void sendRequest(Activity activity, String plaf, String title, String message,
            WACallback<WARequestSendResult> callback, String requestIds) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");

        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.sendRequest(activity, title, message, callback, requestIds);
    }


    /**
     * Pull up invitation dialog box
     */
    public static void appInvite(Activity activity, String plaf, String appLinkUrl, String previewImageUrl, WACallback<WAResult>
            callback) {
        // appLinkUrl and previewImageUrl are forwarded as strings. The proxy does not check their
        // format.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.appInvite(activity, appLinkUrl, previewImageUrl, callback);
    }

    /**
     * Invitation dialog box
     */
    public static void gameInvite(Activity activity, String plaf, String title, String message, List<String> filters, WACallback<WAInviteResult>
            callback) {
        // The title, message and filters arguments are passed on in the same order. The result
        // type is WAInviteResult rather than WAResult.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        social.gameInvite(activity, title, message, filters, callback);
    }

    /**
     * Passes the intent to every registered social component so each can handle an entry share.
     *
     * @param activity
     * @param intent
     */
    public static void entryShareInit(Activity activity, Intent intent) {
        // Visits every component registered under module "SOC", in the iteration order of the map
        // returned by getComponentsByModule. With no registered components the loop body never
        // runs.
        for (WAComponent o : WASdkProperties.getInstance().getComponentsByModule("SOC").values()) {
            {
                // Goes back through the factory with the entry's own platform and module keys. It
                // does not cast the registry entry itself.
                WAISocial social = (WAISocial) WAComponentFactory.createComponent(o.getPlaf(), o.getModule());
                // A null from the factory skips only that entry, so the remaining components still
                // receive the intent. An exception thrown by one component's entryShareInit would
                // end the loop early.
                if (null != social) {
                    social.entryShareInit(activity, intent);
                }
            }
        }
    }


    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    ///////////////////////////Rank Api///////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    public static void queryGlobalRankListUI(Activity activity, String plaf, int rankType, WACallback<Integer>
            callback) {
        // All four rank methods report a missing module only through the log and never call the
        // callback.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Query Global Rank List UI failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.queryGlobalRankListUI(activity, rankType, callback);
    }

    /**
     * rankType and isFinal are forwarded untouched. The proxy attaches no meaning to their values.
     */
    public static void queryGlobalRankList(Activity activity, String plaf, int rankType, boolean isFinal, WACallback<WARankResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Query Global Rank List failed: Platform \"" + plaf + "\" not found");
            return;
        }

        social.queryGlobalRankList(activity, rankType, isFinal, callback);
    }

    /**
     * Mirrors queryGlobalRankList, but calls the module's friend-ranking method.
     */
    public static void queryRankFriend(Activity activity, String plaf, int rankType, boolean isFinal, WACallback<WARankResult> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Query Rank Friend failed: Platform \"" + plaf + "\" not found");
            return;
        }

        social.queryRankFriend(activity, rankType, isFinal, callback);
    }

    /**
     * score and id are forwarded in that order. The proxy does not check the range of score or
     * whether id is null.
     */
    public static void uploadScore(Activity activity, String plaf, int score, String id, WACallback<Integer> callback) {
        WAISocial social = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (null == social) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Upload Score failed: Platform \"" + plaf + "\" not found");
            return;
        }
        social.uploadScore(activity, score, id, callback);
    }

    public static void shareInviteLink(Activity activity, int type, WACallback<Void> callback){
        // The platform is fixed to "WINGA". On a missing module the callback is told first, then a
        // log line is written.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("WINGA", "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "shareInviteLink not fount wa social module", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "shareInviteLink not fount wa social module");
            return;
        }
        // type is forwarded without interpretation, and the Void callback carries only success or
        // error.
        social.shareInviteLink(activity,type,callback);
    }

    public static void getShareFriendsCount(WACallback<Integer> callback){
        // Same fixed "WINGA" lookup and callback-then-log failure path as shareInviteLink. The
        // count arrives through an Integer callback.
        WAISocial social = (WAISocial) WAComponentFactory.createComponent("WINGA", "SOC");
        if (null == social) {
            if (null != callback) {
                callback.onError(400, "getShareFriendsCount not fount wa social module", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.10.0", "getShareFriendsCount not fount wa social module");
            return;
        }
        social.getShareFriendsCount(callback);
    }

    /**
     * Picks the platform key of the first registered "SOC" component that is not "WINGA". For
     * example, entries for WINGA then FACEBOOK give FACEBOOK. If every entry is WINGA, the last
     * key seen, WINGA, is returned. With no entries, the initial empty string is returned
     * unchanged.
     */
    public static String getCurrChannel() {
        String plaf = "";
        for (WAComponent o : WASdkProperties.getInstance().getComponentsByModule("SOC").values()) {
            plaf = o.getPlaf();
            // The comparison runs on the value just assigned, so a WINGA entry is remembered but
            // the search continues. Only a non-WINGA entry ends the loop.
            if (!plaf.equals("WINGA")) {
                break;
            }
        }

        return plaf;
    }
}
