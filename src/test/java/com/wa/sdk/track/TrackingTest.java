/*
 * Checks that tracked events reach the server's /v1/track_event.do endpoint. Each test starts a
 * StandInServer and the game, tracks events through WAEvent or LoginTrack, and then polls the
 * recorded requests. sentEvents and awaitEvent both read the requests in arrival order, so an
 * event's index in the name list is also its index in the request list.
 */
package com.wa.sdk.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wa.sdk.TestSdk;
import com.wa.sdk.core.WACoreProxy;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.track.model.WAEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private StandInServer server;
    private Activity game;

    @Before
    public void start() {
        server = StandInServer.start();
        game = TestSdk.startGame();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the names in request order, one per track_event.do request; duplicates are kept.
     */
    private List<String> sentEvents() {
        List<String> names = new ArrayList<>();
        for (Map<String, String> event : server.requests("/v1/track_event.do")) {
            names.add(event.get("event"));
        }
        return names;
    }

    private Map<String, String> awaitEvent(String name) {
        TestSdk.idleUntil(name, () -> sentEvents().contains(name));
        // indexOf gives the first request carrying that name.
        return server.requests("/v1/track_event.do").get(sentEvents().indexOf(name));
    }

    @Test
    public void aGameEventReachesTheServerWithTheCommonFields() throws Exception {
        String userId = TestSdk.guestLogin(game).getUserId();
        WACoreProxy.setGameUserId("role-9");
        WACoreProxy.setServerId("s3");
        WACoreProxy.setLevel(7);
        // The float 4.99 arrives as the string "4.99"; the user, role, server and level set above
        // go into the event's common fields.
        new WAEvent.Builder().setDefaultEventName("ghw_purchase").setDefaultValue(4.99f)
                .addDefaultEventValue("itemName", "gems").addDefaultEventValue("itemAmount", 10)
                .build().track(game);

        Map<String, String> event = awaitEvent("ghw_purchase");
        assertEquals("4.99", event.get("value"));
        assertEquals(userId, event.get("userId"));
        assertNotEquals(WASdkProperties.VALUE_UNKNOWN, event.get("appSessionId"));
        assertNotEquals(WASdkProperties.VALUE_UNKNOWN, event.get("sessionId"));
        assertEquals("role-9", event.get("gameUserId"));
        assertEquals("s3", event.get("serverId"));
        assertEquals("7", event.get("level"));
        assertEquals(WASdkProperties.getInstance().getClientId(), event.get("clientId"));
        // collectionInfo and context are JSON strings; the extra event values land in context with
        // their types kept.
        assertTrue(new JSONObject(event.get("collectionInfo")).has("deviceType"));
        JSONObject values = new JSONObject(event.get("context"));
        assertEquals("gems", values.getString("itemName"));
        assertEquals(10, values.getInt("itemAmount"));
    }

    @Test
    public void theLoginWindowStepsAreTracked() throws Exception {
        // 3 is the number of login ways shown, and it is sent as loginWayCount.
        LoginTrack.getInstance().ghwCallLoginUI(game, 3);
        LoginTrack.getInstance().ghwPostThirdPartyLogin(game, "GOOGLE", "400", "refused");
        assertEquals(3, new JSONObject(awaitEvent("ghw_call_login_ui").get("context")).getInt("loginWayCount"));
        JSONObject third = new JSONObject(awaitEvent("ghw_post_third_party_login").get("context"));
        assertEquals("GOOGLE", third.getString("platformName"));
        assertEquals("refused", third.getString("errorMsg"));
    }

    @Test
    public void anEventThatDisablesWingaIsNotSentAndKeyLevelsAddTheirOwnEvent() {
        // Disabling the WINGA channel keeps ghw_for_others off this endpoint.
        new WAEvent.Builder().setDefaultEventName("ghw_for_others").disableChannel("WINGA").build().track(game);
        new WAEvent.Builder().setDefaultEventName("ghw_level_achieved").addDefaultEventValue("level", 20)
                .build().track(game);
        new WAEvent.Builder().setDefaultEventName("ghw_level_achieved").addDefaultEventValue("level", 21)
                .build().track(game);
        // Level 20 adds a ghw_self_lv20 event and level 21 does not, which makes three requests;
        // the names are sorted because their arrival order is not fixed.
        TestSdk.idleUntil("three events", () -> sentEvents().size() >= 3);
        assertEquals(List.of("ghw_level_achieved", "ghw_level_achieved", "ghw_self_lv20"),
                sentEvents().stream().sorted().collect(java.util.stream.Collectors.toList()));
    }
}
