/*
 * Drives the pay module end to end under Robolectric against a StandInServer that is started
 * before each test and stopped after it. Each test starts the game and logs a guest in, opens the
 * pay UI through payUI, and picks a channel tile in the PayDialog. It then checks what reaches the
 * server, the clipboard, the tracking component, the purchase log file and the purchase callback.
 * Tests that restart the server with other settings reassign the server field, so the @After stop
 * always reaches the latest instance. Each Recorder gathers a callback's answers, which read as
 * "success 200", "error N" or "cancel", together with its data and message.
 */
package com.wa.sdk.pay;

import static com.wa.sdk.TestSdk.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.wa.sdk.Recorder;
import com.wa.sdk.TestSdk;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.example.GameActivity;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuDetails;
import com.wa.sdk.pay.model.WASkuResult;
import com.wa.sdk.standin.AppsFlyerTrackStandIn;
import com.wa.sdk.standin.ChannelPayStandIn;
import com.wa.sdk.standin.StandInServer;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.wa.PayDialog;
import com.wa.sdk.wa.PurchaseLogger;
import com.wa.sdk.wa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WAPayProxyTest {
    /**
     * Replaced inside tests that restart the server; stopServer stops whichever instance is
     * current.
     */
    private StandInServer server;
    /**
     * Set by startAndLogIn, or assigned directly, and read by payUI, so one of those must run
     * before any payUI call.
     */
    private GameActivity game;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the game, logs in as a guest and returns that guest's user id, which the tests then
     * look for in order links and server requests.
     */
    private String startAndLogIn() {
        game = TestSdk.startGame();
        return TestSdk.guestLogin(game).getUserId();
    }

    private Recorder<WAPurchaseResult> payUI(String productId) {
        // Runs every main-looper task due within the next 1.1 s before the call, so work posted
        // with a delay at startup or by the previous purchase has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Recorder<WAPurchaseResult> purchase = new Recorder<>();
        // "ext-1" is passed as the extra field on every purchase; the returned Recorder gets the
        // purchase answer later, once the caller idles.
        WAPayProxy.payUI(game, productId, "ext-1", purchase);
        return purchase;
    }

    /**
     * Taps the channel's tile in the channel picker.
     */
    private static void pickChannel(String channel) {
        // Fails unless a PayDialog is showing.
        PayDialog picker = TestSdk.shownDialog(PayDialog.class);
        GridView tiles = picker.findViewById(R.id.wa_sdk_gv_pay_form);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            names.add(((com.wa.sdk.pay.model.WASdkPayChannel) tiles.getAdapter().getItem(i)).getChannelName());
        }
        // Also pins the channel order for every product that goes through this helper, so a
        // product that offers other channels fails here instead of tapping the wrong tile.
        assertEquals(List.of("WA_SANDBOX", "H5_PLATFORM", "GOOGLE"), names);
        // The position and the id are both the channel's index in the list; a channel missing from
        // the list would give -1.
        tiles.performItemClick(null, names.indexOf(channel), names.indexOf(channel));
    }

    /**
     * Waits until the WA_SANDBOX confirmation AlertDialog is showing and returns it; its positive
     * button submits the sandbox order.
     */
    private static AlertDialog sandboxConfirmation() {
        TestSdk.idleUntil("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theWingaComponentInitializesAndThePayServiceIsAvailable() {
        Application app = TestSdk.freshStart();
        Recorder<WAResult> init = new Recorder<>();
        // Initialisation answers within the call itself: the result is asserted without any
        // idling.
        WAPayProxy.initialize(app, init);
        assertEquals(List.of("success 200"), init.answers);
        assertTrue(WAPayProxy.isPayServiceAvailable(app));
    }

    @Test
    public void theInventoryComesFromTheServerAndReachesTheChannels() {
        startAndLogIn();
        Recorder<WASkuResult> inventory = new Recorder<>();
        // Needs a logged-in user, and the answer comes asynchronously, hence the idle wait.
        WAPayProxy.queryInventory(inventory);
        TestSdk.idleUntil("the products", inventory::answered);
        List<String> skus = new ArrayList<>();
        for (WASkuDetails sku : inventory.data.getSkuList()) {
            skus.add(sku.getSku() + " " + sku.getTitle());
        }
        // Each entry is "sku title"; sorting drops the server's order, which the test does not
        // assert.
        skus.sort(null);
        assertEquals(List.of("coins_100 100 coins", "coins_500 500 coins", "gems_50 50 gems"), skus);
        // Polls with a fresh Recorder each time until the GOOGLE channel holds two products,
        // showing that the server inventory is handed on to the channels after the query.
        TestSdk.idleUntil("the channel's products", () -> {
            Recorder<Map<String, WAChannelProduct>> products = new Recorder<>();
            WAPayProxy.queryChannelProduct("GOOGLE", products);
            return products.data.size() == 2;
        });

        // A server started with "another_key", plus a fresh start, makes the same inventory query
        // fail with error 4002.
        server.stop();
        server = StandInServer.start("another_key");
        TestSdk.freshStart();
        Recorder<WASkuResult> refused = new Recorder<>();
        WAPayProxy.queryInventory(refused);
        TestSdk.idleUntil("the refusal", refused::answered);
        assertEquals(List.of("error 4002"), refused.answers);
    }

    @Test
    public void thePickerPaysThroughThePaymentCentreTheSandboxOrTheOneNativeChannel() throws Exception {
        String userId = startAndLogIn();
        // H5_PLATFORM opens a payment-centre dialog whose link text fills in asynchronously; an
        // empty text means the dialog is not ready yet.
        payUI("coins_100");
        pickChannel("H5_PLATFORM");
        TestSdk.idleUntil("the link", () -> ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_payment_center_url)).getText().length() > 0);
        Dialog centre = ShadowDialog.getLatestDialog();
        String link = ((TextView) centre.findViewById(R.id.tv_payment_center_url)).getText().toString();
        // The link carries the user id, type=2 and the product id, and the server serves a page
        // titled "Payment centre" at that address.
        assertTrue(link, link.contains("user=" + userId + "&type=2&product=coins_100"));
        try (java.io.InputStream page = new java.net.URL(link).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<title>Payment centre</title>"));
        }
        // The copy button puts the link on the clipboard and shows a "Copied" toast.
        click(centre.findViewById(R.id.btn_copy_payment_center_url));
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        centre.dismiss();

        // A sandbox order confirmed before the server marks it paid is answered with error 4099.
        Recorder<WAPurchaseResult> unpaid = payUI("coins_100");
        pickChannel("WA_SANDBOX");
        click(sandboxConfirmation().getButton(DialogInterface.BUTTON_POSITIVE));
        TestSdk.idleUntil("the purchase", unpaid::answered);
        assertEquals(List.of("error 4099"), unpaid.answers);

        Recorder<WAPurchaseResult> paid = payUI("coins_100");
        pickChannel("WA_SANDBOX");
        // The confirmation's title is the product title from the inventory.
        AlertDialog confirmation = sandboxConfirmation();
        assertEquals("100 coins", shadowOf(confirmation).getTitle().toString());
        // The order just created is marked paid before confirming, so this purchase is answered
        // "success 200".
        server.payments.markPaid(server.payments.lastOrderId());
        click(confirmation.getButton(DialogInterface.BUTTON_POSITIVE));
        TestSdk.idleUntil("the purchase", paid::answered);
        assertEquals(List.of("success 200"), paid.answers);
        // Index 1 is the second create_order.do request, which is the paid sandbox order, and it
        // carries the guest's user id.
        assertEquals(userId, server.requests("/v10/pay/create_order.do").get(1).get("userId"));

        // coins_500 never shows the picker; its purchase is answered "cancel" without any tap.
        Recorder<WAPurchaseResult> direct = payUI("coins_500");
        TestSdk.idleUntil("the purchase", direct::answered);
        assertEquals(List.of("cancel"), direct.answers);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());

        // ChannelPayStandIn.markPaid makes the channel report gems_50 as paid. The first tile is
        // tapped directly because the channel list for this product is not asserted.
        ChannelPayStandIn.markPaid("gems_50");
        Recorder<WAPurchaseResult> ghgp = payUI("gems_50");
        GridView tiles = TestSdk.shownDialog(PayDialog.class).findViewById(R.id.wa_sdk_gv_pay_form);
        tiles.performItemClick(null, 0, 0);
        TestSdk.idleUntil("the purchase", ghgp::answered);
        // The answer's message names the product and the channel GHGP.
        assertEquals("Paid gems_50 with GHGP", ghgp.message);
    }

    @Test
    public void anOrderPaidOnTheWebIsConfirmedAndTrackedOnce() throws Exception {
        String userId = startAndLogIn();
        // The server records an order already paid on the web for this user and product, and
        // returns its id.
        String orderId = server.payments.paidOnWeb(userId, "coins_100");
        payUI("coins_100");
        pickChannel("H5_PLATFORM");
        // Fifteen minutes of main-looper time let the delayed order checks that follow the H5 pick
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        TestSdk.idleUntil("the confirmation", () -> server.requests("/v2/pay/clt_status_done.do").size() == 1);
        // The paid order's id is sent once to clt_status_done.do, in the orderIds field.
        assertEquals(orderId, server.requests("/v2/pay/clt_status_done.do").get(0).get("orderIds"));
        // The test relies on the factory returning the same APPSFLYER instance the SDK tracks
        // through, because the events are read from it.
        AppsFlyerTrackStandIn tracking = (AppsFlyerTrackStandIn) WAComponentFactory.createComponent("APPSFLYER", "TRA");
        TestSdk.idleUntil("the revenue event", () -> !tracking.events.isEmpty());
        WAEvent revenue = tracking.events.get(0);
        // The confirmed order is also reported as a ghw_payment event, with the order id as
        // transactionId and the product title as iapName.
        assertEquals("ghw_payment", revenue.getDefaultEventName());
        assertEquals(orderId, revenue.getDefaultEventValues().get("transactionId"));
        assertEquals("100 coins", revenue.getDefaultEventValues().get("iapName"));

        payUI("coins_100");
        pickChannel("H5_PLATFORM");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        // Waiting for the second order_list.do request proves the second check ran before the test
        // asserts that the same order was neither confirmed nor tracked again.
        TestSdk.idleUntil("the second order list", () -> server.requests("/v2/pay/order_list.do").size() == 2);
        assertEquals(1, server.requests("/v2/pay/clt_status_done.do").size());
        assertEquals(1, tracking.events.size());
    }

    @Test
    public void anOrderPaidInThePaymentCentreBeforeTheGameStartedIsConfirmedAtLogin() throws Exception {
        // With isRechargeCenterPay set, the second start confirms the web-paid order at login,
        // without any pay UI.
        server.setParameter("isRechargeCenterPay", 1);
        String userId = startAndLogIn();
        String orderId = server.payments.paidOnWeb(userId, "coins_100");
        startAndLogIn();
        TestSdk.idleUntil("the confirmation", () -> server.requests("/v2/pay/clt_status_done.do").size() == 1);
        assertEquals(orderId, server.requests("/v2/pay/clt_status_done.do").get(0).get("orderIds"));
    }

    @Test
    public void thePurchaseLogIsWrittenPerDayAndUploadedWhenTheParameterSaysSo() throws Exception {
        TestSdk.freshStart();
        // Logged before any activity exists; the test expects this entry in the day's file once
        // the logger starts.
        PurchaseLogger.getInstance().logPurchase("WINGA", "before init", "kept until the logger starts");
        // Built directly instead of through TestSdk.startGame.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        TestSdk.guestLogin(game);
        Recorder<WAPurchaseResult> purchase = payUI("coins_500");
        TestSdk.idleUntil("the purchase", purchase::answered);
        // The log file is named after today's local date as yyyy-MM-dd.log, under purchase/log in
        // the app's external files directory.
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".log";
        File file = new File(game.getExternalFilesDir(null), "purchase/log/" + name);
        // The coins_500 purchase was answered "cancel", and that answer lands in the log as "pay
        // cancel".
        TestSdk.idleUntil("the log", () -> file.exists() && read(file).contains("pay cancel"));
        assertTrue(read(file).contains("kept until the logger starts"));
        // Without the uploadPurchaseLog parameter, nothing is uploaded.
        assertTrue(server.requests("/v1/client_purchase_log.do").isEmpty());

        server.setParameter("uploadPurchaseLog", 1);
        TestSdk.startGame();
        // With the parameter set, the next start uploads the file and then deletes it; the file
        // disappearing is the signal the test waits for.
        TestSdk.idleUntil("the upload", () -> !file.exists());
        List<Map<String, String>> uploads = server.requests("/v1/client_purchase_log.do");
        assertEquals(1, uploads.size());
        // One request per file: the file name goes in extInfo, and the content, whose fields are
        // separated by " / ", goes in logInfo.
        assertEquals("log file: " + name, uploads.get(0).get("extInfo"));
        assertTrue(uploads.get(0).get("logInfo").contains("/ WINGA / pay cancel:"));
    }

    /**
     * Returns the file as UTF-8 text, or an empty string when it cannot be read, so the polling
     * predicates simply stay false until the file is there.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
