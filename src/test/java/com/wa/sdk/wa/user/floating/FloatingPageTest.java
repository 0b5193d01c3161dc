/*
 * Robolectric test of the floating page, run end to end against a local server that is started
 * fresh for each test with the floating page switched on and set to open by itself. The test
 * starts the game and logs in as a guest. It then sets a server and role so the button appears,
 * opens the page, drives its JavaScript bridge and finally switches account. The helpers share the
 * test's fields: button() needs game set, reply() needs web set and keeps lastCheck between calls,
 * and nextStarted() consumes the app-wide queue of started activities, so the order of calls
 * matters.
 */
package com.wa.sdk.wa.user.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.wa.sdk.Recorder;
import com.wa.sdk.TestSdk;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WALoginResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class FloatingPageTest {
    private StandInServer server;
    private Activity game;
    private ShadowWebView web;
    /**
     * The evaluation callback that reply() answered last; a new reply only counts once a different
     * callback shows up.
     */
    private ValueCallback<String> lastCheck;

    @Before
    public void startServer() throws Exception {
        // The parameters are set before the test starts the game, so they are already in place
        // whatever the game reads at start.
        server = StandInServer.start();
        server.setParameter("floatingPageSwitch", 1);
        server.setParameter("floatingPageAutoOpen", 1);
        server.setParameter("afTemplateId", "invite-template");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private FloatingButton button() {
        // The button is looked for among the windows added through the game's window manager, not
        // among the activity's views. Null means no button is shown, which the test checks before
        // the role is set and again after the switch.
        ShadowWindowManagerImpl windowManager = Shadow.extract(game.getWindowManager());
        for (View view : windowManager.getViews()) {
            if (view instanceof FloatingButton) {
                return (FloatingButton) view;
            }
        }
        return null;
    }

    /**
     * @return the reply the page got last, once the SDK checked the page can hear it
     */
    private JSONObject reply() throws Exception {
        // Waits for an evaluation callback other than the one answered last time, so two replies
        // in a row are never mistaken for one.
        TestSdk.idleUntil("the reply", () -> web.getLastEvaluatedJavascriptCallback() != null
                && web.getLastEvaluatedJavascriptCallback() != lastCheck);
        lastCheck = web.getLastEvaluatedJavascriptCallback();
        // Answering true tells the SDK the page can take the reply. The URL is read straight
        // after, with no idling, so this works only if the reply is loaded during this callback.
        lastCheck.onReceiveValue("true");
        String call = web.getLastLoadedUrl();
        // Cuts off the prefix and the final bracket:
        // javascript:receiveWingSDK({"code":1004,"count":0}) leaves {"code":1004,"count":0}.
        return new JSONObject(call.substring("javascript:receiveWingSDK(".length(), call.length() - 1));
    }

    /**
     * @return the next activity started with the action (the started ones are kept app-wide)
     */
    private Intent nextStarted(Activity from, String action) {
        // Intents at the head of the queue with another action are dropped until one matches.
        // Objects.equals lets a null action match the page intents, which carry none. For example,
        // with [VIEW, page] and a null action, VIEW is dropped and the page intent is taken.
        TestSdk.idleUntil("an activity for " + action, () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && !Objects.equals(action, next.getAction())) {
                shadowOf(from).getNextStartedActivity();
            }
            return next != null && Objects.equals(action, next.getAction());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theButtonOpensThePageWhoseBridgeCallsReplyAndSwitchingHidesIt() throws Exception {
        game = TestSdk.startGame();
        // An x of 5000, past any screen width, is saved before login, so the shown button must be
        // pulled back to the right edge, as asserted below.
        game.getSharedPreferences("wa_sdk_config", Context.MODE_PRIVATE).edit().putInt("sp_key_floating_web_x", 5000).apply();
        TestSdk.guestLogin(game);
        // Logging in alone shows no button; it needs the server and role that are set next.
        assertEquals(null, button());
        WASdkProperties.getInstance().setServerId("s1");
        WASdkProperties.getInstance().setGameUserId("role-1");
        TestSdk.idleUntil("the floating button", () -> button() != null);
        Point screen = new Point();
        game.getWindowManager().getDefaultDisplay().getRealSize(screen);
        WindowManager.LayoutParams shown = (WindowManager.LayoutParams) button().getLayoutParams();
        assertEquals(screen.x, shown.x + shown.width);
        // With auto open set on the server, a page intent with AutoClose true is started on its
        // own. Taking it here leaves the click's intent next in the queue.
        Intent auto = nextStarted(game, null);
        assertTrue(auto.getBooleanExtra("AutoClose", false));

        button().performClick();
        Intent opened = nextStarted(game, null);
        assertEquals(WAFloatingWebActivity.class.getName(), opened.getComponent().getClassName());
        // The default of true means this passes only if the extra is present and false.
        assertFalse(opened.getBooleanExtra("AutoClose", true));
        // Robolectric doesn't launch started activities, so the page is built from the captured
        // intent.
        WAFloatingWebActivity page = Robolectric.buildActivity(WAFloatingWebActivity.class, opened).setup().get();
        web = shadowOf(page.getWebView());
        assertEquals("http://127.0.0.1:18080/pages/floating.html", web.getLastLoadedUrl());
        WAFloatingWebActivity.JsInterface bridge = (WAFloatingWebActivity.JsInterface) web.getJavascriptInterface("WingSDK");
        // Pages on the server's own host stay in the WebView; any other host is handed to an
        // outside VIEW activity.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), "http://127.0.0.1:18080/pages/center.html"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), "https://other.site.example/news"));
        assertEquals("https://other.site.example/news", nextStarted(page, Intent.ACTION_VIEW).getDataString());

        assertEquals("GUEST", new JSONObject(bridge.getPlatformAccountInfo()).getString("platform"));
        assertEquals("GUEST", bridge.getLoginPlatform());
        bridge.showAds(0, "coins", "floating");
        JSONObject reward = reply();
        // The reward of 50 is what the coins unit is given in AdMobStandIn.
        assertEquals(1001, reward.getInt("code"));
        assertEquals(50, reward.getInt("amount"));
        bridge.getShareFriendsCount();
        JSONObject count = reply();
        assertEquals(1004, count.getInt("code"));
        assertEquals(0, count.getInt("count"));
        bridge.getAiHelpUnreadCount();
        // Two unread messages is CscStandIn's count before the help is opened.
        assertEquals(2, reply().getInt("unreadMessageCount"));
        bridge.shareInviteLink(0);
        // The share goes out through a chooser, and even a cancelled result gives code 1003 with
        // status 1.
        shadowOf(page).receiveResult(nextStarted(page, Intent.ACTION_CHOOSER), Activity.RESULT_CANCELED, null);
        JSONObject share = reply();
        assertEquals(1003, share.getInt("code"));
        assertEquals("1", share.getString("status"));

        bridge.clickCopy("ch-1", "camp-1", "set-1", "site-1", "com.other.game", "3");
        TestSdk.idleUntil("the ad click", () -> server.requests("/v1/ad_click.do").size() == 1);
        // Copying reports one ad click with an empty sdkAdid, while the browser download below
        // reports one with a non-empty value.
        assertEquals("", server.requests("/v1/ad_click.do").get(0).get("sdkAdid"));
        bridge.openPlayStore("https://play.google.com/store/apps/details?id=com.other.game", "ch-1", "camp-1", "set-1",
                "site-1", "com.other.game", "3");
        // The four ids are added to the store link as a URL-encoded referrer.
        assertTrue(nextStarted(page, Intent.ACTION_VIEW).getDataString().endsWith(
                "&referrer=channelId%3Dch-1%26campaignId%3Dcamp-1%26adsetId%3Dset-1%26siteId%3Dsite-1"));
        bridge.openBrowserDownload("https://other.game.example/download", "ch-1", "camp-1", "set-1", "site-1",
                "com.other.game", "3");
        assertEquals("https://other.game.example/download", nextStarted(page, Intent.ACTION_VIEW).getDataString());
        TestSdk.idleUntil("the second ad click", () -> server.requests("/v1/ad_click.do").size() == 2);
        Map<String, String> download = server.requests("/v1/ad_click.do").get(1);
        assertFalse(download.get("sdkAdid").isEmpty());
        bridge.openAiHelp();
        // Opening help shows the customer service dialog and closes the page.
        assertEquals("Customer service", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(page.isFinishing());

        Recorder<WALoginResult> switched = new Recorder<>();
        WAUserProxy.switchAccount(game, "GUEST", switched);
        TestSdk.idleUntil("the switch", switched::answered);
        // Switching account must answer success and take the button away.
        assertEquals(List.of("success 200"), switched.answers);
        assertEquals(null, button());
    }
}
