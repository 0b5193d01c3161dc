/*
 * Calls the public proxies that hand work to other platforms' modules: ads, customer service, the
 * entry icon, hot update, platform login, channel billing and another channel's common calls. Each
 * test checks what its callbacks recorded or what appeared on screen. @Before resets the SDK's
 * static state through TestSdk.freshStart. Tests that need an initialized game start StandInServer
 * first and stop it in finally, so a failed assertion does not leave it running for later tests.
 */
package com.wa.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wa.sdk.admob.WAAdMobPublicProxy;
import com.wa.sdk.admob.model.WAAdMobAdsCallback;
import com.wa.sdk.apw.WAApwProxy;
import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.csc.WACscProxy;
import com.wa.sdk.hup.WAHupProxy;
import com.wa.sdk.hup.model.WAUpdateInfo;
import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.pay.model.WAChannelBalance;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WASdkPayChannel;
import com.wa.sdk.pay.WAIPay;
import com.wa.sdk.standin.OtherChannelCommonStandIn;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The proxy calls that hand on to modules of other platforms, run against their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideModulesTest {

    @Before
    public void freshProcess() {
        // Runs before every test, so the order in which tests run cannot change what each one
        // sees.
        TestSdk.freshStart();
    }

    private static Activity activity() {
        // setup() runs create, start and resume, giving the activity a content frame that views
        // can be added to.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Notes each ad callback as a string, so a test can assert the exact order of events.
     */
    private static class AdEvents extends WAAdMobAdsCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdShowFailed(int code, String message) {
            events.add("failed " + code);
        }
    }

    @Test
    public void ads() {
        Activity activity = activity();
        assertTrue(WAAdMobPublicProxy.isOpenInterstitialAd());
        assertFalse(WAAdMobPublicProxy.isOpenRewardedWithAdName("unknown"));
        Recorder<Boolean> open = new Recorder<>();
        // The callback form returns its flag as the Recorder's data rather than as a return value.
        WAAdMobPublicProxy.isOpenRewardedWithAdNameCallback("coins", open);
        assertEquals(Boolean.TRUE, open.data);

        assertTrue(WAAdMobPublicProxy.checkInterstitialAdReady());
        AdEvents interstitial = new AdEvents();
        WAAdMobPublicProxy.showInterstitialAd(activity, interstitial);
        // Shown twice in a row: the first call uses the ready ad (show, then close), and the
        // second finds none and fails with 400.
        WAAdMobPublicProxy.showInterstitialAd(activity, interstitial);
        assertEquals(List.of("show", "close", "failed 400"), interstitial.events);
        // Not ready right after use; it is ready again only after the posted main-looper work has
        // run through idle().
        assertFalse(WAAdMobPublicProxy.checkInterstitialAdReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WAAdMobPublicProxy.checkInterstitialAdReady());

        FrameLayout banner = new FrameLayout(activity);
        WAAdMobPublicProxy.bindBannerAd(activity, banner);
        // Binding adds exactly one child to the given container.
        assertEquals(1, banner.getChildCount());
        assertTrue(WAAdMobPublicProxy.checkUmpOptions());
        Recorder<Object> ump = new Recorder<>();
        WAAdMobPublicProxy.showUmpOptions(activity, ump);
        assertEquals(List.of("success 200"), ump.answers);
    }

    @Test
    public void customerService() {
        StandInServer server = StandInServer.start();
        try {
            // startGame resets the state again and fails the test unless initialize succeeds.
            Activity game = TestSdk.startGame();
            assertTrue(WACscProxy.isOpenAiHelp());
            Recorder<Integer> unread = new Recorder<>();
            WACscProxy.getUnreadMessageCount(unread);
            assertEquals(Integer.valueOf(2), unread.data);

            WACscProxy.setSDKLanguage("de");
            // The help dialog shows the language set just before it, and opening help takes the
            // unread count from 2 to 0.
            WACscProxy.openAiHelpV2();
            AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Language: de", shadowOf(help).getMessage().toString());
            WACscProxy.getUnreadMessageCount(unread);
            assertEquals(Integer.valueOf(0), unread.data);
            assertNotNull(game);
        } finally {
            server.stop();
        }
    }

    @Test
    public void appWall() {
        Activity activity = activity();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WAApwProxy.showEntryFlowIcon(activity);
        // Called twice: a second show must not add a second icon, so the content frame holds one
        // child.
        WAApwProxy.showEntryFlowIcon(activity);
        assertEquals(1, content.getChildCount());
        WAApwProxy.hideEntryFlowIcon(activity);
        // Hiding takes the icon view out of the content frame instead of just making it invisible.
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void hotUpdate() {
        Recorder<WAUpdateInfo> check = new Recorder<>();
        WAHupProxy.checkUpdate(check);
        assertEquals(List.of("success 200"), check.answers);
        // The WAUpdateInfo from the check, with versionCode 2, goes unchanged into startUpdate.
        assertEquals(2, check.data.getVersionCode());

        Recorder<String> download = new Recorder<>();
        WAHupProxy.startUpdate(check.data, download);
        assertEquals(List.of("success 200"), download.answers);
        // On success the data is the path of the downloaded file, which must exist.
        assertTrue(new File(download.data).isFile());
        Recorder<String> nothing = new Recorder<>();
        // A null update info is answered with error 400 instead of throwing.
        WAHupProxy.startUpdate(null, nothing);
        assertEquals(List.of("error 400"), nothing.answers);
    }

    @Test
    public void review() {
        Activity activity = activity();
        List<String> errors = new ArrayList<>();
        // openGameReview takes a two-argument error listener; an empty list means it reported no
        // error.
        WAUserProxy.openGameReview(activity, (code, message) -> errors.add(code + " " + message));
        assertEquals(List.of(), errors);
        Recorder<Boolean> again = new Recorder<>();
        WAUserProxy.openReview(activity, again);
        assertEquals("the game's review used the store's quota", Boolean.FALSE, again.data);
    }

    @Test
    public void signInThroughAPlatformModule() {
        StandInServer server = StandInServer.start();
        try {
            Activity game = TestSdk.startGame();
            Recorder<Integer> before = new Recorder<>();
            // The state is 0 both before login and after logout, so logout must bring it back to
            // its starting value.
            WAUserProxy.queryLoginUserAuthenticateState(game, "GOOGLE", before);
            assertEquals(Integer.valueOf(0), before.data);
            Recorder<WALoginResult> login = new Recorder<>();
            WAUserProxy.login(game, "GOOGLE", login, null);
            // Login answers asynchronously, so the looper runs until the Recorder has an answer.
            TestSdk.idleUntil("the login", login::answered);
            assertEquals("GOOGLE", login.data.getPlatform());
            Recorder<WAUser> account = new Recorder<>();
            WAUserProxy.getAccountInfo(game, "GOOGLE", account);
            // The id's "google-" prefix shows that the account info came from the GOOGLE module.
            assertTrue(account.data.getId().startsWith("google-"));
            WAUserProxy.logout();
            Recorder<Integer> after = new Recorder<>();
            WAUserProxy.queryLoginUserAuthenticateState(game, "GOOGLE", after);
            assertEquals(Integer.valueOf(0), after.data);
        } finally {
            server.stop();
        }
    }

    @Test
    public void channelBillingAndBalance() {
        WASdkPayChannel gems = new WASdkPayChannel();
        gems.setWaProductId("gems_100");
        List<WASdkPayChannel> catalogue = new ArrayList<>();
        catalogue.add(gems);
        ((WAIPay) WAComponentFactory.createComponent("GOOGLE", "PAY")).fetchProductInformationForIds(catalogue);

        Recorder<Map<String, WAChannelProduct>> products = new Recorder<>();
        WAPayProxy.queryChannelProduct("GOOGLE", products);
        assertEquals("$0.99", products.data.get("gems_100").getPrice());
        Recorder<WAChannelBalance> balance = new Recorder<>();
        // The balance is asked of another channel, GHGP, and its answer names that channel with a
        // save amount of 0.
        WAPayProxy.queryChannelBalance("GHGP", balance);
        assertEquals("GHGP", balance.data.getChannel());
        assertEquals(0, balance.data.getSaveAmount());
    }

    @Test
    public void anotherChannelsCommonCalls() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // The test casts and keeps this component, and the assertion below shows it is the one the
        // proxy calls later.
        OtherChannelCommonStandIn channel = (OtherChannelCommonStandIn) WAComponentFactory.createComponent("GHGL", "CMN");
        WACommonProxy.onCreate(activity, null);
        WACommonProxy.onResume(activity);
        WACommonProxy.onPause(activity);
        // Only the request code appears in the recorded entry.
        WACommonProxy.onActivityResult(activity, 12, 0, null);
        assertEquals(List.of("create", "resume", "pause", "activityResult 12"), channel.lifecycle);

        WACommonProxy.getAnnouncementInfo(activity, "R2_INTEGRATION");
        assertEquals("Announcement", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNotNull(WACommonProxy.getActivityAnalytics(activity, "GHGL"));
        Recorder<WAResult> page = new Recorder<>();
        // The ad page call both returns an object and answers its callback with 200.
        assertNotNull(WACommonProxy.getActivityAdPage(activity, "GHGL", page));
        assertEquals(List.of("success 200"), page.answers);
        WACommonProxy.floatView(activity, "GHGL", true);
        // The float view is found by its tag under the content frame; passing false removes it
        // again.
        View floatView = activity.findViewById(android.R.id.content).findViewWithTag("wa_channel_float");
        assertNotNull(floatView);
        WACommonProxy.floatView(activity, "GHGL", false);
        assertNull(activity.findViewById(android.R.id.content).findViewWithTag("wa_channel_float"));
    }
}
