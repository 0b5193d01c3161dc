/*
 * Hosts a full-screen WebView page shown over the app and bridges it to SDK features through a
 * JavaScript object registered as WingSDK. startActivity launches it only while the static
 * IS_SHOWING flag is false. onCreate sets that flag, loads the URL and can schedule a five-second
 * auto-close that any touch cancels, and onDestroy clears the flag. Page calls land on
 * JsInterface, which posts UI work to the main thread, calls the account, ads, social and support
 * proxies, and answers later through sendToJs. Every close goes through finishWithCode, which
 * records a close code and how long the page was open.
 */
package com.wa.sdk.wa.user.floating;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.wa.sdk.admob.WAIAdMob;
import com.wa.sdk.admob.model.WAAdMobAdsCallback;
import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WAUiUtils;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.csc.WACscProxy;
import com.wa.sdk.social.WASocialProxy;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WAPlatformAccountInfo;
import com.wa.sdk.wa.AccountManager;
import com.wa.sdk.wa.R;
import com.wa.sdk.wa.SdkConstants;
import com.wa.sdk.wa.base.BaseActivity;
import com.wa.sdk.wa.core.sdkadid.WASdkAdIdHelper;
import com.wa.sdk.wa.user.WALoginSession;
import com.wa.sdk.wa.user.WASdkLogin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WAFloatingWebActivity extends BaseActivity {

    /**
     * Static, so it spans instances: it is set true in onCreate and false in onDestroy, and while
     * true startActivity refuses to stack a second page.
     */
    public static boolean IS_SHOWING;

    private WebView webView;
    private ImageView backButton;
    private ProgressBar progressBar;
    /**
     * Main-looper timer for auto-close: message 100 is posted in onCreate and removed on touch or
     * destroy, and if it fires the page closes with code 1.
     */
    private final Handler autoCloseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "自动关闭");
            finishWithCode(1);
        }
    };
    private WASharedPrefHelper sharedPref;
    private boolean autoClose;
    /**
     * Wall-clock time at onCreate, used by finishWithCode to report how long the page stayed open.
     */
    private long startTime;
    /**
     * Do-not-remind value as stored when the page opened; onDestroy compares it with the stored
     * value to detect a change.
     */
    private boolean doNotRemind;

    /**
     * Returns false and launches nothing when a page is already showing, so callers can tell
     * whether the URL was opened; the URL and auto-close flag travel as extras read back in
     * onCreate.
     */
    public static boolean startActivity(Activity activity, String url, boolean autoClose) {
        if (IS_SHOWING) {
            LogUtil.w(SdkConstants.logTag, "FloatingWebActivity", "WAFloatingWebActivity is showing , it will not show again.");
            return false;
        }
        Intent intent = new Intent(activity, WAFloatingWebActivity.class);
        intent.putExtra("WebUrl", url);
        intent.putExtra("AutoClose", autoClose);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.wa_sdk_anim_in_from_left,
                R.anim.wa_sdk_anim_out_to_left);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch while auto-close is pending cancels the timer for good; nothing reschedules it,
        // so a page the user has touched stays until closed.
        if (autoClose && autoCloseHandler.hasMessages(100)) {
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "取消自动关闭");
            autoCloseHandler.removeMessages(100);
        }
        return super.dispatchTouchEvent(ev);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WAUiUtils.enableEdge2Edge(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wa_floating_web);
        startTime = System.currentTimeMillis();

        // Tracked before any checks, so an open is recorded even when the URL turns out empty.
        FloatingHelper.trackOpenWebActivity(this);

        // Portrait is requested on every API level except 26 exactly.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // System back closes the whole page with code 0 instead of walking WebView history;
        // in-page back is only through backButton.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishWithCode(0);
            }
        });

        WAUiUtils.setInsetsFullScreen(getWindow(), null);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);

        // Set before the URL check; the early finish below still reaches onDestroy, which clears
        // it.
        IS_SHOWING = true;
        // Created before the URL check, which onDestroy relies on because it reads this preference
        // unconditionally.
        sharedPref = WASharedPrefHelper.newInstance(this, "wa_sdk_config");
        String webPageRefresh = sharedPref.getString("sp_key_floating_page_refresh_auto_open", "");
        // Each open copies the stored page-refresh value into the local-refresh key, writing an
        // empty string when none is stored.
        sharedPref.saveString("sp_key_floating_local_refresh_auto_open", webPageRefresh);

        String webUrl = getIntent().getStringExtra("WebUrl");
        // An empty or missing URL closes the page at once with code 3, before any view is wired.
        if (TextUtils.isEmpty(webUrl)) {
            LogUtil.e(SdkConstants.logTag, "FloatingWebActivity", "init error: WebUrl is empty.");
            finishWithCode(3);
            return;
        }
        findViewById(R.id.wa_sdk_iv_close).setOnClickListener(this::onCloseClick);
        backButton = findViewById(R.id.wa_sdk_iv_back);
        backButton.setOnClickListener(this::onBackClick);
        // Hidden until a loaded page has history; onPageFinished toggles it.
        backButton.setVisibility(View.GONE);
        TextView title = findViewById(R.id.wa_sdk_tv_title);
        findViewById(R.id.wa_sdk_view_side).setOnClickListener(this::onSideClick);

        progressBar = findViewById(R.id.wa_sdk_progress);
        webView = findViewById(R.id.wa_sdk_webview);

        CheckBox cbNotRemind = findViewById(R.id.cb_not_remind);
        // Loaded once as the opening value; later checkbox changes are written straight to
        // preferences, not to this field.
        doNotRemind = sharedPref.getBoolean("sp_key_floating_do_not_remind", false);
        cbNotRemind.setChecked(doNotRemind);
        cbNotRemind.setOnCheckedChangeListener(this::onRemindChanged);
        // Tapping anywhere on the row flips the checkbox, which fires onRemindChanged and saves
        // the new value.
        findViewById(R.id.ll_not_remind).setOnClickListener(v -> onRemindRowClick(cbNotRemind, v));

        configureWebView(webView);

        // Loaded after configureWebView, so the WingSDK bridge and both clients are already
        // installed for the first page.
        webView.loadUrl(webUrl);
        LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "open url:" + webUrl);

        autoClose = getIntent().getBooleanExtra("AutoClose", false);
        // Auto-close fires after 5000 ms unless a touch removes message 100 first.
        if (autoClose) {
            autoCloseHandler.sendEmptyMessageDelayed(100, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending auto-close so it cannot call finishWithCode on a destroyed page.
        autoCloseHandler.removeMessages(100);
        boolean doNotRemindChanged = sharedPref.getBoolean("sp_key_floating_do_not_remind", false);
        // Tracks only a net change: checking and then unchecking again during one visit reports
        // nothing.
        if (doNotRemind != doNotRemindChanged) {
            FloatingHelper.trackUpdateNotRemind(this, doNotRemindChanged);
        }

        super.onDestroy();
        // Cleared after super.onDestroy, which lets the next startActivity call through.
        IS_SHOWING = false;
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onSideClick(View v) {
        finishWithCode(0);
    }

    /**
     * Close codes used in this class are 0 for system back, the close icon and the side area, 1
     * for auto-close, 2 after opening the support page and 3 for an empty URL. Example: closing
     * with the icon 4200 ms after onCreate reports duration 4200 and code 0.
     */
    private void finishWithCode(int closeCode) {
        FloatingHelper.trackUserClose(this, System.currentTimeMillis() - startTime, closeCode);
        finish();
        overridePendingTransition(
                R.anim.wa_sdk_anim_in_from_left,
                R.anim.wa_sdk_anim_out_to_left);
    }

    private void onCloseClick(View view) {
        finishWithCode(0);
    }

    private void onRemindChanged(CompoundButton buttonView, boolean isChecked) {
        sharedPref.saveBoolean("sp_key_floating_do_not_remind", isChecked);
    }

    private static void onRemindRowClick(CheckBox cbRemind, View rowView) {
        cbRemind.setChecked(!cbRemind.isChecked());
    }

    /**
     * Must run before loadUrl; it exposes JsInterface to page scripts under the name WingSDK,
     * which is the object pages call and the bridge every reply goes through.
     */
    private void configureWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);//可用JS
        webView.getSettings().setDomStorageEnabled(true);//开启本地DOM存储
        webView.getSettings().setLoadsImagesAutomatically(true); //加载图片
        webView.getSettings().setLoadWithOverviewMode(true);//设置加载进来的页面自适应手机屏幕
        webView.getSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
        webView.getSettings().setAllowFileAccess(true); // 允许访问文件

        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The WingSDK bridge is for the floating page's own site; any other site opens in
                // the browser instead.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("WebUrl")).getHost())) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Checked after each finished load so the back icon appears only once there is
                // history to return to.
                backButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });
        webView.addJavascriptInterface(new JsInterface(this), "WingSDK");
    }

    private void goBack() {
        // Does nothing when there is no history, so a tap after the icon is hidden has no effect.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar shows while loading and hides at 100; for example, 40 shows it at 40% and
            // 100 hides it.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    static class JsInterface {

        private final WAFloatingWebActivity activity;

        public JsInterface(WAFloatingWebActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public String getPlatformAccountInfo() {
            WAPlatformAccountInfo accountInfo = WAUserProxy.getPlatformAccountInfo();
            JSONObject jsonAccount = new JSONObject();
            if (accountInfo != null) {
                try {
                    jsonAccount.put("nickname", accountInfo.getNickname());
                    jsonAccount.put("picture", accountInfo.getPicture());
                    jsonAccount.put("platform", accountInfo.getPlatform());
                } catch (JSONException e) {
                    LogUtil.e(SdkConstants.logTag, "FloatingWebActivity", "getPlatformAccountInfo create json error:" + LogUtil.getStackTrace(e));
                }
            }
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "JS call - getPlatformAccountInfo return: " + jsonAccount);
            return jsonAccount.toString();
        }

        @JavascriptInterface
        public String getLoginPlatform() {
            // Reads the stored login platform through a fresh WALoginSession on each call and
            // returns it unchanged.
            WALoginSession loginSession = new WALoginSession(activity);
            String loginPlatform = loginSession.getLoginPlatform();
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "JS call - getLoginPlatform return: " + loginPlatform);
            return loginPlatform;
        }

        @JavascriptInterface
        public void showAds(int type, String adsUnitCode, String ext) {
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "JS call - showAds:type=" + type + ", adName=" + adsUnitCode + ", extInfo=" + ext);
            FloatingHelper.trackCallShowAds(activity, type);

            WAIAdMob adMob = (WAIAdMob) WAComponentFactory.createComponent("ADMOB", "AD");
            if (adMob == null) {
                LogUtil.e("WA_INTERFACE_4.10.0", "admob module dose not supported, please implementation 'wa-sdk-admob'.");
                return;
            }
            if (type == 0) {// AD_REWARDED
                runOnUiThread(() -> showRewardedAd(adMob, adsUnitCode, ext));
            } else if (type == 1) {// AD_INTERSTITIAL
                runOnUiThread(() -> showInterstitial(adMob));
            }
        }

        private void showRewardedAd(WAIAdMob adMob, String adsUnitCode, String extInfo) {
            // Only the reward listener reports to the page, as a 1001 message; the plain
            // WAAdMobAdsCallback gets the other ad events.
            adMob.showRewardedAd(activity, adsUnitCode, extInfo, new WAAdMobAdsCallback(),
                    (adCode, amount) -> sendRewardResult(extInfo, adCode, amount));
        }

        /**
         * The ad code from the reward listener becomes item, and the page's own ext string is
         * echoed back unchanged as extInfo.
         */
        private void sendRewardResult(String extInfo, String adsUnitCode, int rewardAmount) {
            sendToJs(jsonObject -> {
                //{"code":1001, "item":"AD_UNIT_CODE", "amount":1, "extInfo": "ext"}
                jsonObject.put("code", 1001);
                jsonObject.put("item", adsUnitCode);
                jsonObject.put("amount", rewardAmount);
                jsonObject.put("extInfo", extInfo);
            });
        }

        private void showInterstitial(WAIAdMob adMob) {
            // Result reporting is left to InterstitialCallback, which receives this bridge.
            adMob.showInterstitialAd(activity, new InterstitialCallback(JsInterface.this));
        }

        @JavascriptInterface
        public void shareInviteLink(int shareChannel) {
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "JS call - shareInviteLink：shareType=" + shareChannel);
            // The share runs on the UI thread; its outcome arrives later as a 1003 message from
            // InviteLinkCallback.
            runOnUiThread(() -> shareInvite(shareChannel));
        }

        private void shareInvite(int shareChannel) {
            WASocialProxy.shareInviteLink(activity, shareChannel, new InviteLinkCallback(JsInterface.this));
        }

        @JavascriptInterface
        public void getShareFriendsCount() {
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "JS call - getShareFriendsCount");
            runOnUiThread(() -> WASocialProxy.getShareFriendsCount(new WACallback<Integer>() {
                @Override
                public void onSuccess(int code, String msg, Integer data) {
                    sendToJs(jsonObject -> {
                        //{"code":1004, "status": "0", "msg":"", "count":0}
                        jsonObject.put("code", 1004);
                        jsonObject.put("status", "0");
                        jsonObject.put("msg", msg);
                        jsonObject.put("count", data.intValue());
                    });
                }

                @Override
                public void onError(int code, String msg, Integer data, Throwable exception) {
                    sendToJs(jsonObject -> {
                        jsonObject.put("code", 1004);
                        jsonObject.put("status", "2");
                        // Example: code 500 with msg busy gives "500, busy".
                        jsonObject.put("msg", code + ", " + msg);
                        jsonObject.put("count", -1);
                    });
                }

                @Override
                public void onCancel() {
                    sendToJs(jsonObject -> {
                        jsonObject.put("code", 1004);
                        jsonObject.put("status", "1");
                        jsonObject.put("msg", "cancel");
                        jsonObject.put("count", -1);
                    });
                }
            }));
        }

        @JavascriptInterface
        public void getAiHelpUnreadCount() {
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "JS call - getAiHelpUnreadCount()");
            // Only a successful lookup replies, as a 1000 message holding the unread count.
            WACscProxy.getUnreadMessageCount(new WACallback<Integer>() {
                @Override
                public void onSuccess(int code, String msg, Integer data) {
                    sendToJs(jsonObject -> {
                        //{"code":1000, "unreadMessageCount":0}
                        jsonObject.put("code", 1000);
                        jsonObject.put("unreadMessageCount", data);
                    });
                }

                @Override
                public void onError(int code, String msg, Integer data, Throwable exception) {

                }

                @Override
                public void onCancel() {

                }
            });
        }

        @JavascriptInterface
        public void openAiHelp() {
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "JS call - openAiHelp");
            // After launching the support page, the floating page closes with code 2, but only if
            // it is still alive when the script call arrives.
            WACscProxy.openAiHelpV2();
            if (WAUiUtils.isActivityAlive(activity)) {
                activity.finishWithCode(2);
            }
        }

        @JavascriptInterface
        public void clickCopy(
                String channelId,
                String campaignId,
                String adSetId,
                String siteId,
                String targetAppId,
                String tensorFieldIndex
        ) {
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "JS call - clickCopy:channelId=" + channelId + ",campaignId=" + campaignId + ",adsetId=" + adSetId + ",siteId=" + siteId + ",targetAppId=" + targetAppId + ",extra=" + tensorFieldIndex);

            // Both ids are required; the other values pass through even when empty. Nothing is
            // opened here: the click is only tracked, with an empty sdkAdid and retry count 0.
            if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(targetAppId)) {
                LogUtil.e(SdkConstants.logTag, "FloatingWebActivity", "clickCopy params is invalid , channelId:" + channelId + ", targetAppId:" + targetAppId);
                return;
            }

            trackClick(channelId, campaignId, adSetId, siteId, targetAppId, "", tensorFieldIndex, 0);
        }

        @JavascriptInterface
        public void openPlayStore(String adUrl, String channelId, String campaignId, String adSetId, String siteId, String targetAppId, String tensorFieldIndex) {
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "JS call - openPlayStore:url=" + adUrl + ",channelId=" + channelId + ",campaignId=" + campaignId + ",adsetId=" + adSetId + ",siteId=" + siteId + ",targetAppId=" + targetAppId + ",extra=" + tensorFieldIndex);

            // Only Play Store URLs are accepted, checked by substring, and channelId is required;
            // targetAppId and tensorFieldIndex are only logged, and this method tracks no click.
            if (TextUtils.isEmpty(adUrl) || !adUrl.contains("play.google.com") || TextUtils.isEmpty(channelId)) {
                LogUtil.e(SdkConstants.logTag, "FloatingWebActivity", "openPlayStore params is invalid , url:" + adUrl + ", channelId:" + channelId);
                return;
            }

            //构建referrer参数
            StringBuilder builder = new StringBuilder();
            // The referrer is built as key=value pairs joined by &, for example
            // channelId=7&campaignId=9&adsetId=3&siteId=5; a null id is appended as the text null.
            builder.append("channelId").append("=").append(channelId);
            builder.append("&");
            builder.append("campaignId").append("=").append(campaignId);
            builder.append("&");
            builder.append("adsetId").append("=").append(adSetId);
            builder.append("&");
            builder.append("siteId").append("=").append(siteId);

            String newUrl = "";
            try {
                // The whole referrer is URL-encoded into one value, so the example becomes
                // channelId%3D7%26campaignId%3D9%26adsetId%3D3%26siteId%3D5. It is joined with &,
                // so adUrl must already carry a query string such as ?id=...
                newUrl = adUrl + "&referrer=" + URLEncoder.encode(builder.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(SdkConstants.logTag, "FloatingWebActivity", "Encode referrer error:" + e);
            }

            openUrl(newUrl);
        }

        @JavascriptInterface
        public void openBrowserDownload(String adUrl, String channelId, String campaignId, String adSetId, String siteId, String targetAppId, String tensorFieldIndex) {
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "JS call - openBrowserDownload:url=" + adUrl + ",channelId=" + channelId + ",campaignId=" + campaignId + ",adsetId=" + adSetId + ",siteId=" + siteId + ",targetAppId=" + targetAppId + ",extra=" + tensorFieldIndex);

            if (TextUtils.isEmpty(adUrl) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(targetAppId)) {
                LogUtil.e(SdkConstants.logTag, "FloatingWebActivity", "openBrowserDownload params is invalid , url:" + adUrl + ", channelId:" + channelId + ", targetAppId:" + targetAppId);
                return;
            }

            // The browser is opened before the ad-id work; the tracked click carries the ad id
            // read back right after writeSdkAppId.
            openUrl(adUrl);

            WASdkAdIdHelper.writeSdkAppId(activity);
            String sdkAdid = WASdkAdIdHelper.readSdkAdId(activity);
            trackClick(channelId, campaignId, adSetId, siteId, targetAppId, sdkAdid, tensorFieldIndex, 0);
        }

        /**
         * Sends one click report and retries on failure. Example without a token refresh: attempt
         * 0 fails and retries as 1, which fails and retries as 2, which fails and gives newRetry
         * 3, so it stops after three requests. When refreshToken returns true, the retry runs
         * through retryTrack once the refresh calls back, carrying the incremented count.
         */
        private void trackClick(final String channelId, final String campaignId, final String adSetId, final String siteId, final String targetAppId, final String sdkAdid, final String tensorFieldIndex, final int retryCount) {
            AccountManager.getInstance().trackAdClick(channelId, campaignId, adSetId, siteId, targetAppId, sdkAdid, tensorFieldIndex, new WACallback<WAResult>() {
                @Override
                public void onSuccess(int code, String msg, WAResult data) {

                }

                @Override
                public void onError(int code, String msg, WAResult data, Throwable exception) {
                    int newRetry = retryCount + 1;
                    LogUtil.e(SdkConstants.logTag, "FloatingWebActivity", "track request fail, code:" + code + ", msg:" + msg + ", retry:" + newRetry);

                    // retry after the token is refreshed, otherwise retry directly up to 3 times
                    boolean tokenRefresh = WASdkLogin.getInstance().refreshToken(code, null, () -> retryTrack(channelId, campaignId, adSetId, siteId, targetAppId, sdkAdid, tensorFieldIndex, newRetry));
                    if (!tokenRefresh && newRetry < 3) {
                        trackClick(channelId, campaignId, adSetId, siteId, targetAppId, sdkAdid, tensorFieldIndex, newRetry);
                    }
                }

                private void retryTrack(
                        String channelId,
                        String campaignId,
                        String adSetId,
                        String siteId,
                        String targetAppId,
                        String sdkAdid,
                        String tensorFieldIndex,
                        int newRetry
                ) {
                    trackClick(channelId, campaignId, adSetId, siteId, targetAppId, sdkAdid, tensorFieldIndex, newRetry);
                }

                @Override
                public void onCancel() {

                }
            });
        }

        private void openUrl(String url) {
            LogUtil.d(SdkConstants.logTag, "FloatingWebActivity", "Open Url：" + url);

            // Hands the URL to an external app through ACTION_VIEW in a new task.
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

        /**
         * Posts to the activity's main thread; with no activity the runnable is dropped after
         * logging.
         */
        private void runOnUiThread(Runnable runnable) {
            if (activity == null) {
                LogUtil.e(SdkConstants.logTag, "activity is null.");
                return;
            }
            activity.runOnUiThread(runnable);
        }

        /**
         * Delivers a message only while the activity is alive and has a WebView; otherwise it is
         * dropped. A JSONException during write is logged, and the fields written so far are still
         * sent. Delivery first asks the page whether receiveWingSDK is a function, and
         * callReceiver acts on the answer.
         */
        void sendToJs(JsonWriter listener) {
            if (!WAUiUtils.isActivityAlive(activity) || activity.getWebView() == null) {
                LogUtil.w(SdkConstants.logTag, "activity is not alive. isShowing:" + IS_SHOWING);
                return;
            }

            JSONObject object = new JSONObject();
            try {
                listener.write(object);
            } catch (JSONException e) {
                LogUtil.w(SdkConstants.logTag, "json put error:" + LogUtil.getStackTrace(e));
            }

            activity.getWebView().evaluateJavascript("typeof receiveWingSDK === 'function'", s -> callReceiver(object, s));
        }

        private void callReceiver(JSONObject jsonObject, String s) {
            // evaluateJavascript returns its result JSON-encoded, so a true typeof test arrives as
            // the string true; any other answer means the page has no receiver, and the message is
            // only logged.
            if ("true".equals(s)) {
                // JSONObject.toString yields a JSON literal that is also a valid JavaScript object
                // literal, e.g. javascript:receiveWingSDK({"code":1000,"unreadMessageCount":2}).
                String url = "javascript:receiveWingSDK(" + jsonObject + ")";
                LogUtil.i(SdkConstants.logTag, url);
                activity.getWebView().loadUrl(url);
            } else {
                LogUtil.e(SdkConstants.logTag, "JS receiveWingSDK function does not exist. " + jsonObject);
            }
        }

        /**
         * Lets callers fill the message with lambdas whose put calls throw the checked
         * JSONException, which sendToJs catches in one place.
         */
        interface JsonWriter {

            void write(JSONObject json) throws JSONException;

        }
    }

}
