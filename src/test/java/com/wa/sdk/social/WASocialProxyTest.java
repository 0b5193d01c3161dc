/*
 * Exercises each WASocialProxy channel call for GOOGLE and FACEBOOK on a plain Activity after
 * TestSdk.freshStart, with no StandInServer running. Every answer is asserted straight after its
 * call, with no looper idling, so these calls answer before they return. Each test builds state
 * through earlier calls, such as signing in, joining, sending gifts or uploading scores, and then
 * reads it back through the query calls.
 */
package com.wa.sdk.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.wa.sdk.Recorder;
import com.wa.sdk.TestSdk;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.social.model.WAFBGameRequestResult;
import com.wa.sdk.social.model.WAFriendsResult;
import com.wa.sdk.social.model.WAGiftingResult;
import com.wa.sdk.social.model.WAGroupResult;
import com.wa.sdk.social.model.WAInviteResult;
import com.wa.sdk.social.model.WALoadAchievementResult;
import com.wa.sdk.social.model.WAPlayer;
import com.wa.sdk.social.model.WARankResult;
import com.wa.sdk.social.model.WARequestSendResult;
import com.wa.sdk.social.model.WAShareLinkContent;
import com.wa.sdk.social.model.WAShareResult;
import com.wa.sdk.social.model.WAUpdateAchievementResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WASocialProxyTest {
    /**
     * A new activity for each test, built and set up by Robolectric.
     */
    private Activity activity;

    @Before
    public void start() {
        TestSdk.freshStart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void gameServices() {
        Recorder<WAResult> before = new Recorder<>();
        // Before signInGame, the signed-in check answers error 4010.
        WASocialProxy.isGameSignedIn(activity, "GOOGLE", before);
        assertEquals(List.of("error 4010"), before.answers);

        Recorder<WAPlayer> signIn = new Recorder<>();
        WASocialProxy.signInGame(activity, "GOOGLE", signIn);
        assertEquals("google-player", signIn.data.getPlayerId());
        Recorder<WAUpdateAchievementResult> step = new Recorder<>();
        // The same Recorder takes all four achievement answers; only the final loaded state is
        // asserted.
        WASocialProxy.increaseAchievement(activity, "GOOGLE", "collector", 3, step);
        WASocialProxy.increaseAchievement(activity, "GOOGLE", "collector", 2, step);
        WASocialProxy.setStepsAchievement(activity, "GOOGLE", "collector", 4, step);
        WASocialProxy.unlockAchievement(activity, "GOOGLE", "first_win", step);
        Recorder<WALoadAchievementResult> loaded = new Recorder<>();
        WASocialProxy.loadAchievements(activity, "GOOGLE", true, loaded);
        // The increments add up (3 + 2 = 5), setStepsAchievement with 4 does not bring the count
        // below 5, and the unlocked achievement shows as "unlocked".
        assertEquals("{collector=steps 5, first_win=unlocked}", String.valueOf(loaded.data.getData()));
    }

    @Test
    public void groups() {
        Recorder<WAResult> join = new Recorder<>();
        WASocialProxy.joinGroup(activity, "FACEBOOK", "g-1", "", join);
        // Joining g-1 succeeds and g-9 is answered error 404; both answers build up in order on
        // the one Recorder.
        WASocialProxy.joinGroup(activity, "FACEBOOK", "g-9", "", join);
        assertEquals(List.of("success 200", "error 404"), join.answers);
        Recorder<Boolean> member = new Recorder<>();
        // After the join, the app's linked group is g-1 and the current user is a member of it.
        WASocialProxy.isCurrentUserGroupMember(activity, "FACEBOOK", "wa_demo_app", "g-1", member);
        assertEquals(Boolean.TRUE, member.data);
        Recorder<WAGroupResult> linked = new Recorder<>();
        WASocialProxy.getCurrentAppLinkedGroup(activity, "FACEBOOK", "wa_demo_app", linked);
        assertEquals(List.of("g-1"), linked.data.getData());
    }

    @Test
    public void share() {
        Recorder<WAShareResult> shared = new Recorder<>();
        WAShareLinkContent content = new WAShareLinkContent.Builder().setContentTitle("Come play")
                .setContentUrl(Uri.parse("https://game.example/join")).build();
        WASocialProxy.share(activity, "FACEBOOK", content, "quote", shared);
        assertEquals(List.of("success 200"), shared.answers);
        // The share result's data is the content URL that was passed in.
        assertEquals("https://game.example/join", shared.data.getData());
    }

    @Test
    public void facebookGifting() {
        Recorder<WAGiftingResult> ask = new Recorder<>();
        WASocialProxy.fbAskForGift(activity, "Help me", "Lives", "life", Arrays.asList("friend-1"), ask);
        Recorder<WAGiftingResult> gift = new Recorder<>();
        WASocialProxy.fbSendGift(activity, "coins", "For you", "Coins", Arrays.asList("friend-2"), gift);
        Recorder<WAFBGameRequestResult> asks = new Recorder<>();
        WASocialProxy.fbQueryAskForGiftRequests(activity, asks);
        // The ask-for-gift request comes back as the only pending ask request.
        assertEquals(List.of(ask.data.getData()), asks.data.getData());
        Recorder<WAResult> delete = new Recorder<>();
        // The gift's data is its request id; deleting that request leaves no received gifts.
        WASocialProxy.fbDeleteRequest(activity, (String) gift.data.getData(), delete);
        Recorder<WAFBGameRequestResult> gifts = new Recorder<>();
        WASocialProxy.fbQueryReceivedGifts(activity, gifts);
        assertEquals(List.of(), gifts.data.getData());
    }

    @Test
    public void friendsAndRequests() {
        Recorder<WAFriendsResult> friends = new Recorder<>();
        WASocialProxy.queryFriends(activity, "FACEBOOK", friends);
        assertEquals(List.of("friend-1", "friend-2"), friends.data.getData());
        Recorder<WAFriendsResult> invitable = new Recorder<>();
        // With 1 as the third argument, only friend-2 is returned as invitable.
        WASocialProxy.queryInvitableFriends(activity, "FACEBOOK", 1, invitable);
        assertEquals(List.of("friend-2"), invitable.data.getData());
        Recorder<WARequestSendResult> request = new Recorder<>();
        WASocialProxy.sendRequest(activity, "FACEBOOK", "Join", "Come", "data", "extra",
                Arrays.asList("friend-1"), request, null);
        // The sent request reports its recipients.
        assertEquals(List.of("friend-1"), request.data.getRecipients());
        // The deep-link intent passed to entryShareInit is what queryInitInfoIntent later returns,
        // as a URL string.
        WASocialProxy.entryShareInit(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/r/7")));
        Recorder<String> intent = new Recorder<>();
        WASocialProxy.queryInitInfoIntent(activity, "FACEBOOK", intent);
        assertEquals("https://game.example/r/7", intent.data);
    }

    @Test
    public void invites() {
        Recorder<WAResult> early = new Recorder<>();
        // Before gameInvite, the install reward answers error 404.
        WASocialProxy.inviteInstallReward(activity, "FACEBOOK", early);
        assertEquals(List.of("error 404"), early.answers);
        Recorder<WAInviteResult> invite = new Recorder<>();
        WASocialProxy.gameInvite(activity, "FACEBOOK", "Play", "with me", Arrays.asList("friend-2"), invite);
        assertEquals(List.of("friend-2"), invite.data.getData());
        Recorder<WAResult> reward = new Recorder<>();
        // The event reward takes no Activity.
        WASocialProxy.inviteEventReward("FACEBOOK", "level_10", reward);
        assertEquals(List.of("success 200"), reward.answers);
    }

    @Test
    public void ranks() {
        Recorder<Integer> upload = new Recorder<>();
        WASocialProxy.uploadScore(activity, "GOOGLE", 150, "1", upload);
        // Uploading 90 after 150 still answers 150, the higher score.
        WASocialProxy.uploadScore(activity, "GOOGLE", 90, "1", upload);
        assertEquals(Integer.valueOf(150), upload.data);
        Recorder<WARankResult> global = new Recorder<>();
        WASocialProxy.queryGlobalRankList(activity, "GOOGLE", 1, true, global);
        assertEquals(1, global.data.getSelf().getRank());
        // Four players, sorted by descending score, with the signed-in player ranked first.
        assertEquals(4, global.data.getRankList().size());
        assertTrue(global.data.getRankList().get(0).getScore() >= global.data.getRankList().get(1).getScore());
        Recorder<WARankResult> friends = new Recorder<>();
        WASocialProxy.queryRankFriend(activity, "GOOGLE", 0, true, friends);
        // The friends list has three entries and ranks the player third.
        assertEquals(3, friends.data.getRankList().size());
        assertEquals(3, friends.data.getSelf().getRank());
        Recorder<Integer> shown = new Recorder<>();
        WASocialProxy.queryGlobalRankListUI(activity, "GOOGLE", 1, shown);
        // The UI variant shows the global list in an AlertDialog, one "rank. name score" line per
        // player.
        assertEquals("1. google-player 150\n2. friend-1 120\n3. stranger 100\n4. friend-2 80",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
