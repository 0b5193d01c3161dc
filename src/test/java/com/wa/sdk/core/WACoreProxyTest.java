/*
 * Tests the core proxy against a StandInServer. It covers initialize fetching client parameters
 * and retrying a refused load, the client id and game identity setters, and the privacy and
 * open-url pages shown in a WebView dialog. It also covers the crash handler and the install
 * campaign and referrer reports. Results are checked through the SharedPreferences file the SDK
 * writes, the requests the server records, and Recorder callbacks. The After method stops the
 * server only when a test started one, because the client id test runs without a server.
 */
package com.wa.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.wa.sdk.Recorder;
import com.wa.sdk.TestSdk;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.wa.CrashHandler;
import com.wa.sdk.wa.SdkConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WACoreProxyTest {
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The SharedPreferences file where the SDK keeps client parameters and the client id, read
     * directly to check what was stored.
     */
    private static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wa_sdk_config", Context.MODE_PRIVATE);
    }

    /**
     * A bare FragmentActivity as the host, so initialize runs without the example game's own
     * start-up calls.
     */
    private static Activity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void initializeLoadsTheParametersAndStartsTheCoreOnce() {
        server = StandInServer.start();
        TestSdk.freshStart();
        Recorder<Void> init = new Recorder<>();
        WACoreProxy.initialize(host(), init);
        TestSdk.idleUntil("initialize", init::answered);
        // Also waits for the install campaign request, so the background work started by
        // initialize has reached the server before the test asserts and stops the server.
        TestSdk.idleUntil("later answers", () -> server.attempts("/v1/install_campaign.do") > 0);

        assertEquals(List.of("success 200"), init.answers);
        // Exactly one parameter request, although later work is still running: the core is started
        // only once.
        assertEquals(1, server.attempts("/v1/client_parameter.do"));
        assertEquals("http://127.0.0.1:18080/pages/privacy.html", config().getString("online_privacy_and_cookie_policy", ""));
        assertTrue(config().getBoolean("wa_sdk_enable_extend", false));
        assertEquals("WASDK_4.10.0_WINGA4.10.0", SdkConstants.logTag);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The pay proxy is initialized exactly when some PAY component is configured, so the check
        // holds however the config is set.
        assertEquals(!WASdkProperties.getInstance().getComponentsByModule("PAY").isEmpty(), WAPayProxy.isInitialized);
    }

    @Test
    public void initializeReportsTheErrorAfterSixRefusedLoads() {
        // The server uses a key the app does not have, so every parameter load is refused;
        // initialize makes six attempts in all and then reports the error.
        server = StandInServer.start("another_key");
        TestSdk.freshStart();
        Recorder<Void> init = new Recorder<>();
        WACoreProxy.initialize(host(), init);
        TestSdk.idleUntil("initialize", init::answered);

        assertEquals(List.of("error 4002"), init.answers);
        assertEquals(6, server.attempts("/v1/client_parameter.do"));
    }

    @Test
    public void clientIdIsKeptSetAndClearedOnce() {
        Context context = TestSdk.freshStart();
        // A client id computed on the first call is 32 characters long and stays the same on later
        // calls.
        String computed = WACoreProxy.getClientId(context);
        assertEquals(32, computed.length());
        assertEquals(computed, WACoreProxy.getClientId(context));

        WACoreProxy.setClientId("game-client");
        assertEquals("game-client", WACoreProxy.getClientId(context));
        // Clearing removes the id the game set and falls back to the computed one.
        WACoreProxy.clearClientId(context);
        assertEquals(computed, WACoreProxy.getClientId(context));

        // A second clear has no effect: after one clear, a newly set id survives clearClientId.
        WACoreProxy.setClientId("second-client");
        WACoreProxy.clearClientId(context);
        assertEquals("second-client", WACoreProxy.getClientId(context));
    }

    /**
     * Walks the latest dialog's view tree breadth-first from its decor view by appending children
     * to the list being iterated; the first WebView found gives its last loaded URL, and null
     * means no WebView was found.
     */
    private static String shownUrl() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof WebView) {
                return shadowOf((WebView) view).getLastLoadedUrl();
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        return null;
    }

    @Test
    public void privacyAndOpenUrlComeFromTheParameters() throws Exception {
        server = StandInServer.start();
        Activity game = TestSdk.startGame();
        assertEquals("http://127.0.0.1:18080/pages/privacy.html", WACoreProxy.getPrivacyUrl(game));
        assertEquals("2026-01-01", WACoreProxy.getPrivacyUpdateTime(game));

        Recorder<WAResult> privacy = new Recorder<>();
        WACoreProxy.showPrivacyUI(game, privacy);
        assertEquals("http://127.0.0.1:18080/pages/privacy.html", shownUrl());
        // The privacy callback has not answered while the page is showing; it answers success only
        // after the dialog is dismissed and the looper idles.
        assertFalse(privacy.answered());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(game.getMainLooper()).idle();
        assertEquals(List.of("success 200"), privacy.answers);

        WACoreProxy.setUserId("u42");
        Recorder<WAResult> open = new Recorder<>();
        WACoreProxy.showOpenUrl(game, open);
        // The open url is the privacy page with the user id set above appended as the uid query
        // parameter, and the callback answers at once.
        assertEquals("http://127.0.0.1:18080/pages/privacy.html?uid=u42", shownUrl());
        assertEquals(List.of("success 200"), open.answers);

        // An empty openUrl parameter, loaded by a second initialize, makes showOpenUrl answer
        // error 400 instead of showing a page.
        server.setParameter("openUrl", "");
        Recorder<Void> init = new Recorder<>();
        WACoreProxy.initialize(game, init);
        TestSdk.idleUntil("initialize", init::answered);
        Recorder<WAResult> empty = new Recorder<>();
        WACoreProxy.showOpenUrl(game, empty);
        assertEquals(List.of("error 400"), empty.answers);
    }

    @Test
    public void exitDestroyDebugModeAndTheGameIdentity() {
        server = StandInServer.start();
        Activity game = TestSdk.startGame();
        Recorder<WAResult> exit = new Recorder<>();
        // exitGame answers success 200 for both the WINGA and GOOGLE plaf names, and the result
        // data carries the same code.
        WACoreProxy.exitGame(game, "WINGA", exit);
        assertEquals(List.of("success 200"), exit.answers);
        assertEquals(200, exit.data.getCode());
        Recorder<WAResult> googleExit = new Recorder<>();
        WACoreProxy.exitGame(game, "GOOGLE", googleExit);
        assertEquals(List.of("success 200"), googleExit.answers);
        WACoreProxy.destroy(game);

        WACoreProxy.setDebugMode(true);
        assertTrue(WASdkProperties.getInstance().isDebugMode());

        WACoreProxy.setUserId("u7");
        WACoreProxy.setGameUserId("role-1");
        WACoreProxy.setServerId("s2");
        WACoreProxy.setLevel(12);
        WACoreProxy.setNickname("Hero");
        WACoreProxy.setUserFlag("vip");
        WASdkProperties properties = WASdkProperties.getInstance();
        assertEquals("u7", properties.getUserId());
        assertEquals("role-1", properties.getGameUserId());
        assertEquals("s2", properties.getServerId());
        assertEquals(12, properties.getLevel());
        assertEquals("Hero", properties.getGameUserNickname());
        assertEquals("vip", WACoreProxy.getUserFlag());
    }

    @Test
    public void aCrashIsWrittenAndUploadedAtTheNextStart() {
        // External storage is reported as mounted before the game starts, so a crash report can be
        // written and read back at the next start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = StandInServer.start();
        List<Throwable> chained = new ArrayList<>();
        // A handler set before the game starts is kept and chained by the SDK's handler: the crash
        // reaches it exactly once, and nothing is uploaded at crash time.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> chained.add(throwable));
        TestSdk.startGame();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("game crashed"));
        assertEquals(1, chained.size());
        assertTrue(server.requests("/v1/crash_report.do").isEmpty());

        // The next start uploads the report written at crash time, carrying the exception text and
        // the app id.
        TestSdk.startGame();
        TestSdk.idleUntil("the crash report", () -> !server.requests("/v1/crash_report.do").isEmpty());
        Map<String, String> report = server.requests("/v1/crash_report.do").get(0);
        assertTrue(report.get("exceptionInfo").contains("game crashed"));
        assertEquals("wa_demo_app", report.get("appId"));
    }

    @Test
    public void theInstallCampaignAndReferrerAreReportedOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // Installs a store package with a referrer service bound to a local Stub, so the SDK's
        // referrer query gets an answer instead of failing to bind.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.versionCode = 90000000;
        playStore.applicationInfo = new ApplicationInfo();
        playStore.applicationInfo.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        ComponentName playService = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(playService);
        shadowOf(app.getPackageManager()).addIntentFilterForService(playService,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(playService,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", "utm_source=spring_campaign");
                        return details;
                    }
                });

        server = StandInServer.start();
        TestSdk.startGame();
        TestSdk.idleUntil("both reports", () -> server.requests("/v1/install_referrer.do").size() == 1
                && server.requests("/v1/install_campaign.do").size() == 1);
        assertEquals("utm_source=spring_campaign", server.requests("/v1/install_referrer.do").get(0).get("referrer"));

        // A second start sends neither report again: each endpoint saw one attempt in total, and
        // the client id stays stored in the config file.
        TestSdk.startGame();
        assertEquals(1, server.attempts("/v1/install_campaign.do"));
        assertEquals(1, server.attempts("/v1/install_referrer.do"));
        assertNotEquals("", config().getString("wa_sdk_client_id", ""));
    }
}
