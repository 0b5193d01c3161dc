/*
 * Tests the invite flow under Robolectric against a StandInServer whose afTemplateId parameter is
 * set on every start. A guest logs in and enters a server and role, which both the invite link and
 * the friends count need. The link is shared through the system chooser or Facebook, and a deep
 * link marks a new account as invited. A tracked event then triggers the inviter's reward, which
 * is retried at the next start when the server was down. The last test covers the invite record
 * and reward calls of WACommonProxy and the shared-preference flag they set.
 */
package com.wa.sdk.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.wa.sdk.Recorder;
import com.wa.sdk.TestSdk;
import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.wa.social.receiver.SysShareBroadcastReceiver;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private StandInServer server;
    private Activity game;

    @Before
    public void startServer() throws Exception {
        server = startServerWithInvites();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Used both by the setup and by the restart in the reward test, so a restarted server still
     * has the invite template.
     */
    private static StandInServer startServerWithInvites() throws Exception {
        StandInServer standIn = StandInServer.start();
        standIn.setParameter("afTemplateId", "invite-template");
        return standIn;
    }

    /**
     * The server id and the game user id (the role) go straight into WASdkProperties; no request
     * is made.
     */
    private static void enterGame(String serverId, String role) {
        WASdkProperties.getInstance().setServerId(serverId);
        WASdkProperties.getInstance().setGameUserId(role);
    }

    /**
     * Returns the guest's user id, which identifies the inviter in the link and in the reward
     * request.
     */
    private String guestEntersGame(String serverId, String role) {
        String userId = TestSdk.guestLogin(game).getUserId();
        enterGame(serverId, role);
        return userId;
    }

    /**
     * Needs a logged-in user with a role; returns the count once it has been answered.
     */
    private int invitedCount() {
        Recorder<Integer> count = new Recorder<>();
        WASocialProxy.getShareFriendsCount(count);
        TestSdk.idleUntil("the count", count::answered);
        return count.data;
    }

    @Test
    public void theInviteLinkIsRecordedAndSharedThroughTheChooserOrFacebook() throws Exception {
        game = TestSdk.startGame();
        String userId = guestEntersGame("s1", "role-1");

        Recorder<Void> shared = new Recorder<>();
        // Share type 0 opens the system chooser for a result; the send intent inside the chooser
        // carries the link text.
        WASocialProxy.shareInviteLink(game, 0, shared);
        TestSdk.idleUntil("the chooser", () -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(game).getNextStartedActivityForResult();
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // Reads back the link the server recorded for this user, server and role.
        String link = server.social.linkOf(userId, "s1", "role-1");
        assertTrue(link.startsWith("https://wa.onelink.example/"));
        assertEquals("Come and play with me: " + link, send.getStringExtra(Intent.EXTRA_TEXT));
        // Broadcasts to SysShareBroadcastReceiver and idles so the broadcast is handled before
        // RESULT_OK arrives; together they are answered "success 200".
        game.sendBroadcast(new Intent(game, SysShareBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(game).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(List.of("success 200"), shared.answers);

        Recorder<Void> cancelled = new Recorder<>();
        WASocialProxy.shareInviteLink(game, 0, cancelled);
        TestSdk.idleUntil("the chooser", () -> shadowOf(game).peekNextStartedActivityForResult() != null);
        // A cancelled chooser, with no broadcast, is answered "cancel".
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("cancel"), cancelled.answers);

        Recorder<Void> facebook = new Recorder<>();
        // Share type 1 goes to Facebook and is answered with a message that names the same link.
        WASocialProxy.shareInviteLink(game, 1, facebook);
        TestSdk.idleUntil("the Facebook share", facebook::answered);
        assertEquals("Shared " + link + " on FACEBOOK", facebook.message);
        // After three shares of one link, the preference kept for it holds a two-element JSON
        // array.
        String kept = WASharedPrefHelper.newDefaultInstance().getString("sp_key_invite_link_" + link, "[]");
        assertEquals("its parameters and its long link, once", 2, new JSONArray(kept).length());
    }

    @Test
    public void theFriendsCountNeedsARoleAndComesFromTheServer() {
        game = TestSdk.startGame();
        TestSdk.guestLogin(game);
        Recorder<Integer> noRole = new Recorder<>();
        WASocialProxy.getShareFriendsCount(noRole);
        // Without a role the call is refused with error 400 within the call itself, with no
        // idling.
        assertEquals(List.of("error 400"), noRole.answers);
        enterGame("s1", "role-1");
        assertEquals(0, invitedCount());
    }

    @Test
    public void anInviteeReachingTheRewardEventRewardsTheInviterAndAFailureIsRetriedAtTheNextStart() throws Exception {
        game = TestSdk.startGame();
        String inviter = guestEntersGame("s1", "role-1");
        Recorder<WALoginResult> invitee = new Recorder<>();
        // Switches to a new account, which then enters s2 as role-2 and plays the invitee.
        WAUserProxy.createNewAccount(invitee);
        TestSdk.idleUntil("the new account", invitee::answered);
        enterGame("s2", "role-2");
        String inviteeId = invitee.data.getUserId();
        // deep_link_sub1, sub3 and sub5 come back in the reward request as inviteUserId,
        // inviteGameUserId and inviteClientId.
        WASocialProxy.entryShareInit(game, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://wa.onelink.example/invite?pid=invite&c=friends&deep_link_value=user_invite&deep_link_sub1="
                        + inviter + "&deep_link_sub2=s1&deep_link_sub3=role-1&deep_link_sub4=wa_demo_app&deep_link_sub5=c-1")));

        // With the server down, the reward request triggered by the tutorial event fails. The 80
        // rounds of 200 ms looper time plus 20 ms real sleep (16 s simulated, 1.6 s real) give the
        // background work time to run and give up.
        server.stop();
        new WAEvent.Builder().setDefaultEventName("ghw_self_tutorial_completed").build().track(game);
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }

        // After a restart, the failed reward is sent exactly once.
        server = startServerWithInvites();
        game = TestSdk.startGame();
        TestSdk.idleUntil("the reward", () -> server.requests("/v3/invite_reward.do").size() == 1);
        Map<String, String> reward = server.requests("/v3/invite_reward.do").get(0);
        assertEquals(inviteeId, reward.get("userId"));
        assertEquals(inviter, reward.get("inviteUserId"));
        assertEquals("role-1", reward.get("inviteGameUserId"));
        assertEquals("c-1", reward.get("inviteClientId"));

        guestEntersGame("s1", "role-1");
        // Entering s1 as role-1 again, the friends count now includes the invitee.
        assertEquals(1, invitedCount());
    }

    @Test
    public void inviteRecordsAndTheirRewardsGoThroughTheCommonModule() {
        game = TestSdk.startGame();
        Recorder<WAResult> unrecorded = new Recorder<>();
        // An event reward asked for before any invite record exists is refused with 4047.
        WACommonProxy.inviteEventReward("friend-7", "device-9", unrecorded);
        TestSdk.idleUntil("the refusal", unrecorded::answered);
        assertEquals(List.of("error 4047"), unrecorded.answers);

        Recorder<WAResult> record = new Recorder<>();
        WACommonProxy.createInviteRecord("friend-7", "device-9", "filter-1", record);
        TestSdk.idleUntil("the record", record::answered);
        Recorder<WAResult> install = new Recorder<>();
        WACommonProxy.inviteInstallReward("friend-7", "device-9", "1700000000", "filter-1", install);
        TestSdk.idleUntil("the reward", install::answered);
        assertEquals(List.of("success 200"), install.answers);
        // A successful install reward sets the flag under this key in the wa_sdk_config
        // preferences.
        String key = WACommonProxy.getInviteRewardStatusSPKey("friend-7", "device-9");
        assertTrue(WASharedPrefHelper.newInstance(game, "wa_sdk_config").getBoolean(key, false));

        Recorder<WAResult> again = new Recorder<>();
        WACommonProxy.inviteEventReward("friend-7", "device-9", again);
        TestSdk.idleUntil("the refusal", again::answered);
        // Once the reward has been given, the event reward is refused with 4048.
        assertEquals(List.of("error 4048"), again.answers);
    }
}
