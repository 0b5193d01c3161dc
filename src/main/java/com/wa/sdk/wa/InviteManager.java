/*
 * Runs the SDK invite feature. initialize() reads a template id from default preferences, and only
 * when it is non-empty does it load the invite config, listen to tracking events and resend cached
 * reward requests. Sharing goes shareInviteLink → generateInviteLink (social module, config, login
 * and game checks) → ShortLinkCallback → createInvite, and the link then goes to Facebook or the
 * system chooser. On the receiving side, handleDeepLink caches deep link params under their
 * target; when the tracked event named by the config's reportTiming arrives, requestReward sends
 * them with the current player to the server. The singleton shares inviteConfig, oneLinkEnabled,
 * retryCount and the application context from init() across these paths.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.model.WACallbackManagerImpl;
import com.wa.sdk.common.model.WACallbackWrapper;
import com.wa.sdk.common.model.WACommCallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.observer.WAObservable;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WAActivityLifecycleUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.social.WAISocial;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.track.observer.WATrackEventObserver;
import com.wa.sdk.wa.social.receiver.SysShareBroadcastReceiver;
import com.wa.sdk.wa.track.TrackingManager;
import com.wa.sdk.wa.track.model.Event;
import com.wa.sdk.wa.widget.LoadingDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Singleton that runs the invite flow: it loads the invite config, builds and shares invite links,
 * and requests the invitee's reward when the configured tracking event fires. All of it depends on
 * oneLinkEnabled, which initialize() sets. It also keeps the invite records and rewards keyed by the
 * referrer (who invited) and the invitee's device id; a reward the server grants is marked in the
 * "wa_sdk_config" preferences under {@link #getInviteRewardStatusSPKey(String, String)}.
 */
public class InviteManager {
    /**
     * Set only by a successful invite_config request and null until then; shareWithSystem and
     * shareWithFacebook read it without a null check.
     */
    private InviteConfig inviteConfig = null;
    /**
     * True only when the template id under sp_key_af_template_id was non-empty at the last
     * initialize(); it is false before initialize() runs, which turns off sharing and the config
     * fetch in handleDeepLink.
     */
    private boolean oneLinkEnabled;
    /**
     * Application context from init(). post() needs it to write the reward flag, so init() must
     * run before the reward methods are called.
     */
    private Context context;

    /**
     * Counts failures of background config fetches (the ones with no callback); initialize() and
     * handleDeepLink reset it to 0 before they start a new fetch chain.
     */
    private int retryCount;

    private boolean isOneLinkEnabled() {
        return oneLinkEnabled;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and only once, on the first getInstance()
     * call, without explicit locking.
     */
    private abstract static class InviteManagerHolder {
        private static final InviteManager INSTANCE = new InviteManager();
    }

    /**
     * initialize() registers this on TrackingManager's observable. Only the Object overload does
     * work, and it casts its argument to Event.
     */
    private final WATrackEventObserver trackObserver = new WATrackEventObserver() {
        @Override
        public void onGhwEventTrack(WAEvent e) {

        }

        @Override
        public void onGhwEventTrack(Object event) {
            String eventName = ((Event) event).getEvent();

            // Falls back to ghw_self_tutorial_completed while the config is not loaded or has an
            // empty reportTiming, so the reward check still runs before the config arrives.
            String reportTiming = (inviteConfig != null && !TextUtils.isEmpty(
                    inviteConfig.reportTiming)) ? inviteConfig.reportTiming : "ghw_self_tutorial_completed";
            if (reportTiming.equals(eventName)) {
                // Data exists only after handleDeepLink stored params under user_invite. Each
                // matching event that finds such data starts a new requestReward chain from
                // history 0.
                boolean hasInviteDeepLinkData = InviteCache.hasData("user_invite");
                LogUtil.w(SdkConstants.logTag, "WASdkInvite", "reach reportTiming " + eventName +
                        " and hasInviteDeepLinkData is " + hasInviteDeepLinkData);

                if (hasInviteDeepLinkData) {
                    HashMap inviteParams = InviteCache.getData("user_invite");
                    requestReward(inviteParams, 0);
                }
            }
        }
    };

    public static InviteManager getInstance() {
        return InviteManagerHolder.INSTANCE;
    }

    private InviteManager() {
    }

    public void init(Activity activity) {
        // Only the application context is kept, so the singleton holds no reference to the
        // activity.
        context = activity.getApplicationContext();
    }

    /**
     * Can run more than once; each call resets the retry counter and rereads the template id.
     */
    public void initialize() {
        retryCount = 0;
        String afTemplateId = WASharedPrefHelper.newDefaultInstance().getString("sp_key_af_template_id", "");
        // With an empty template id the feature is off, and the early return below skips the
        // config fetch, the observer and the cached resends.
        oneLinkEnabled = !TextUtils.isEmpty(afTemplateId);
        LogUtil.d(SdkConstants.logTag, "WASdkInvite", "initialize: templateId:" + afTemplateId + " , mIsEnableOneLink: " + oneLinkEnabled);
        if (!isOneLinkEnabled()) {
            return;
        }

        // prefetch the invite config
        fetchInviteConfig(null);

        WAObservable observable = TrackingManager.getInstance().getObservable();
        // The check leaves one registration even when initialize() is called repeatedly.
        if (!observable.containsObserver(trackObserver)) {
            observable.registerObserver(trackObserver);
        }

        // resend reward requests that were cached earlier
        if (InviteCache.hasPendingData("user_invite")) {
            HashMap<String, HashMap<String, String>> dataMap = InviteCache.getPendingData("user_invite");
            // Each cached entry is resent on its own chain through requestRewardCache, which uses
            // the stored ids rather than the current session's.
            for (String pd : dataMap.keySet()) {
                HashMap<String, String> inviteParams = dataMap.get(pd);
                LogUtil.d(SdkConstants.logTag, "WASdkInvite", "start report " + pd + " cache ... " + inviteParams);
                if (inviteParams != null) {
                    requestRewardCache(inviteParams, 0);
                }
            }
        }
    }

    /**
     * A null callback means background mode, where failures retry every 1000 ms up to a cap. With
     * a callback, only one attempt is made and the error goes to the caller.
     */
    private void fetchInviteConfig(final WACallback callback) {
        HashMap<String, Object> params = HttpTask.getRequestParams(null);
        HttpTask task = new HttpTask("/v3/invite_config.do", params, new WACommCallback<WAResult>() {
            @Override
            public void onSuccess(int code, String message, WAResult result) {
                // Missing fields become empty strings. Each success replaces inviteConfig with a
                // new object before the callback runs, so the callback sees the fresh config.
                JSONObject data = (JSONObject) result.getData();
                String channel = data.optString("channel", "");
                String campaign = data.optString("campaign", "");
                String reportTiming = data.optString("reportTiming", "");
                String inviteActiveText = data.optString("inviteActiveText", "");
                String title = data.optString("title", "");
                inviteConfig = new InviteConfig();
                inviteConfig.campaign = campaign;
                inviteConfig.channel = channel;
                inviteConfig.reportTiming = reportTiming;
                inviteConfig.inviteActiveText = inviteActiveText;
                inviteConfig.title = title;

                if (callback != null) {
                    callback.onSuccess(code, message, inviteConfig);
                }
            }

            @Override
            public void onError(int code, String message, WAResult result, Throwable throwable) {
                // Trace of the background cap: failures 1 to 5 raise retryCount to 1..5 and each
                // schedules another fetch. The sixth failure makes it 6 and stops, so there are
                // six requests in all.
                if (callback == null) {
                    retryCount++;
                    if (retryCount > 5) {
                        LogUtil.w(SdkConstants.logTag, "WASdkInvite", "retry request invite config over times " + retryCount);
                        return;
                    }
                    LogUtil.d(SdkConstants.logTag, "WASdkInvite", "retry request invite config ... " + retryCount);
                    // Posted on the main looper, so the retry runs on the UI thread after 1 s
                    // whatever thread delivered the error.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> fetchInviteConfig(null), 1000L);
                    return;
                }
                // null is passed in place of the WAResult because this caller's callback is typed
                // for an InviteConfig.
                callback.onError(code, message, null, throwable);
            }


        });
        task.execute();
    }

    /**
     * ShortLinkCallback calls this with the short link as gameUrl; the server result reaches the
     * given callback through WACallbackWrapper.
     */
    final void createInvite(String userId, String serverId, String gameUserId, String inviteUrl, WACallback callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("serverId", serverId);
        params.put("gameUserId", gameUserId);
        params.put("gameUrl", inviteUrl);
        HashMap<String, Object> httpParam = HttpTask.getRequestParams(params);
        HttpTask task = new HttpTask("/v3/create_invite.do", httpParam, new WACallbackWrapper(callback) {
        });
        task.execute();
    }

    /**
     * Requests the reward for the current session user, with inviter fields taken from the deep
     * link. history 0 gives requestCount 1. Retries run every 1000 ms and stop once requestCount
     * passes 5, so there are at most 6 attempts.
     */
    private void requestReward(HashMap inviteParams, int history) {
        // Inviter fields come from the cached deep link params, and absent keys become empty
        // strings.
        String inviteUserId = (String) inviteParams.getOrDefault("userId", "");
        String inviteServerId = (String) inviteParams.getOrDefault("serverId", "");
        String inviteGameUserId = (String) inviteParams.getOrDefault("gameUserId", "");
        String inviteAppId = (String) inviteParams.getOrDefault("appId", "");
        String inviteClientId = (String) inviteParams.getOrDefault("clientId", "");

        WASdkProperties sdkProperties = WASdkProperties.getInstance();
        // Invitee fields are the session player at the moment of the call, and each retry reads
        // them again.
        String userId = sdkProperties.getUserId();
        String serverId = sdkProperties.getServerId();
        String gameUserId = sdkProperties.getGameUserId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("serverId", serverId);
        params.put("gameUserId", gameUserId);
        params.put("inviteUserId", inviteUserId);
        params.put("inviteServerId", inviteServerId);
        params.put("inviteGameUserId", inviteGameUserId);
        params.put("inviteClientId", inviteClientId);
        params.put("inviteAppId", inviteAppId);

        int requestCount = history + 1;
        // Saved under the session userId before sending, so the record outlives a failed chain.
        // Success removes it under the same key.
        InviteCache.saveRecord("user_invite", userId, params);

        HashMap<String, Object> httpParam = HttpTask.getRequestParams(params);
        HttpTask task = new HttpTask("/v3/invite_reward.do", httpParam, new WACommCallback<WAResult>() {
            @Override
            public void onSuccess(int code, String message, WAResult result) {
                InviteCache.removeRecord("user_invite", userId);
                InviteReporter.recordReward(params);
                LogUtil.d(SdkConstants.logTag, "WASdkInvite", "requestReward success");
            }

            @Override
            public void onError(int code, String message, WAResult result, Throwable throwable) {
                LogUtil.e(SdkConstants.logTag, "WASdkInvite", "requestReward error(" + code + "): " + message);
                // The lambda captures requestCount, so the next attempt gets history equal to this
                // attempt's count.
                if (requestCount > 5) {
                    return;
                }
                LogUtil.d(SdkConstants.logTag, "WASdkInvite", "requestReward start retry " + requestCount + " ...");
                new Handler(Looper.getMainLooper()).postDelayed(() -> requestReward(inviteParams, requestCount), 1000L);
            }
        });
        task.execute();
    }

    /**
     * Resends a cached record as it was stored: every field, including userId, comes from the
     * record and not from the session. Absent fields become null here, not empty strings.
     */
    private void requestRewardCache(HashMap<String, String> inviteParams, int history) {
        String inviterUserId = inviteParams.get("userId");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", inviterUserId);
        params.put("serverId", inviteParams.get("serverId"));
        params.put("gameUserId", inviteParams.get("gameUserId"));
        params.put("inviteUserId", inviteParams.get("inviteUserId"));
        params.put("inviteServerId", inviteParams.get("inviteServerId"));
        params.put("inviteGameUserId", inviteParams.get("inviteGameUserId"));
        params.put("inviteClientId", inviteParams.get("inviteClientId"));
        params.put("inviteAppId", inviteParams.get("inviteAppId"));

        // The cap below is count > 3. History 0 gives count 1, and retries follow at counts 1, 2
        // and 3, so there are at most four attempts against requestReward's six.
        int count = history + 1;
        HashMap<String, Object> httpParam = HttpTask.getRequestParams(params);
        HttpTask task = new HttpTask("/v3/invite_reward.do", httpParam, new WACommCallback<WAResult>() {
            @Override
            public void onSuccess(int code, String message, WAResult result) {
                // Removes by the record's own userId, which is the key saveRecord used in
                // requestReward.
                InviteCache.removeRecord("user_invite", inviterUserId);
                InviteReporter.recordReward(params);
                LogUtil.d(SdkConstants.logTag, "WASdkInvite", "requestRewardCache success");
            }

            @Override
            public void onError(int code, String message, WAResult result, Throwable throwable) {
                LogUtil.e(SdkConstants.logTag, "WASdkInvite", "requestRewardCache error(" + code + "): " + message);
                if (count > 3) {
                    return;
                }
                LogUtil.d(SdkConstants.logTag, "WASdkInvite", "requestRewardCache start retry " + count + " ...");
                new Handler(Looper.getMainLooper()).postDelayed(() -> requestRewardCache(inviteParams, count), 1000L);
            }
        });
        task.execute();
    }

    /**
     * Needs inviteConfig to be non-null; generateInviteLink() ensures this before the link reaches
     * here. requestCode identifies the activity result, and receiverRequestCode identifies the
     * chooser broadcast.
     */
    private void shareWithSystem(Activity activity, String inviteUrl, WACallback callback) {

        int requestCode = WACallbackManagerImpl.RequestCodeOffset.SystemShare.toRequestCode();
        int receiverRequestCode = WACallbackManagerImpl.RequestCodeOffset.SystemShareReceiver.toRequestCode();
        // The activity result under requestCode goes to onShareResult together with this share's
        // callback.
        WACallbackManager.getInstance().registerCallbackImpl(requestCode, (resultCode, data) -> onShareResult(callback, resultCode, data));

        String text = inviteConfig.inviteActiveText;
        String title = inviteConfig.title;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        // Text and link are joined with no separator: text "Play with me: " and link L give "Play
        // with me: L". Any spacing must therefore already be in inviteActiveText.
        shareIntent.putExtra(Intent.EXTRA_TEXT, text + inviteUrl);
        shareIntent.setType("text/plain");

        // the broadcast receiver reports which target the user picked in the chooser
        SysShareBroadcastReceiver.setupCallback(callback);
        // FLAG_MUTABLE lets the chooser add the picked component to the broadcast intent.
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for receiverRequestCode across shares,
        // updating its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, receiverRequestCode, new Intent(activity, SysShareBroadcastReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        Intent chooseIntent = Intent.createChooser(shareIntent, null, pendingIntent.getIntentSender());
        activity.startActivityForResult(chooseIntent, requestCode);
    }

    /**
     * Generates an invite link and shares it.
     *
     * @param activity  activity used to start the share
     * @param shareType 1 shares with Facebook, any other value uses the system share sheet
     * @param callback  WACallback
     */
    public void shareInviteLink(final Activity activity, final int shareType, final WACallback callback) {
        // The flag is checked before any UI, so a disabled feature shows no loading dialog.
        if (!isOneLinkEnabled()) {
            notifyError(callback, "share link disable");
            return;
        }
        // showLoadingDialog may return null, hence the checks; the dialog is dismissed on both
        // generateInviteLink outcomes.
        LoadingDialog loadingDialog = LoadingDialog.showLoadingDialog(activity, "");
        generateInviteLink(new WACommCallback<String>() {
            @Override
            public void onSuccess(int code, String message, String link) {
                if (loadingDialog != null) loadingDialog.dismiss();
                LogUtil.d(SdkConstants.logTag, "generateInviteLink: " + link +
                        "\n  start share link with " + (shareType == 1 ? "facebook" : "system") + " ...");
                // Only onSuccess is overridden, and InviteReporter.reportShare runs after
                // super.onSuccess with this share's type.
                WACallback callbackWrapper = new WACallbackWrapper<Void>(callback) {
                    @Override
                    public void onSuccess(int code, String message, Void aVoid) {
                        super.onSuccess(code, message, aVoid);
                        InviteReporter.reportShare(shareType);
                    }
                };
                // Any shareType other than 1 uses the system chooser.
                if (shareType == 1) {
                    shareWithFacebook(activity, link, callbackWrapper);
                } else {
                    shareWithSystem(activity, link, callbackWrapper);
                }
            }

            @Override
            public void onError(int code, String message, String data, Throwable throwable) {
                if (loadingDialog != null) loadingDialog.dismiss();
                if (callback != null) {
                    callback.onError(code, message, null, throwable);
                }
            }
        });
    }

    private void generateInviteLink(WACallback callback) {
        // Checks run in a fixed order: link module, config, login, then game info. The first
        // failure ends the call with a 400 error.
        WAISocial appsFlyerSocial = (WAISocial) WAComponentFactory.createComponent("APPSFLYER", "SOC");
        if (null == appsFlyerSocial) {
            if (callback != null) callback.onError(400, "generateInviteLink not fount appsflyer social module", null, null);
            LogUtil.e(SdkConstants.logTag, "generateInviteLink not fount appsflyer social module");
            return;
        }

        if (null == inviteConfig) {
            // Fetches the config with a callback (a single attempt) and then re-enters this
            // method. After that success inviteConfig is set, so the second pass gets past this
            // check.
            fetchInviteConfig(new WACommCallback<InviteConfig>() {
                @Override
                public void onSuccess(int code, String message, InviteConfig inviteConfig) {
                    generateInviteLink(callback);
                }

                @Override
                public void onError(int code, String message, InviteConfig result, Throwable throwable) {
                    notifyError(callback, "generateInviteLink not fount invite config.");
                }

            });
            return;
        }

        WASdkProperties sdkProperties = WASdkProperties.getInstance();
        if (!sdkProperties.isLogin()) {
            notifyError(callback, "generateInviteLink failed: user not login");
            return;
        }
        if (!sdkProperties.isGameInfoValid()) {
            notifyError(callback, "generateInviteLink failed: user not enter game");
            return;
        }

        String userId = sdkProperties.getUserId();
        String serverId = sdkProperties.getServerId();
        String gameUserId = sdkProperties.getGameUserId();
        String clientId = sdkProperties.getClientId();
        String appId = sdkProperties.getSdkAppId();

        HashMap<String, String> inviteParams = new HashMap<>();
        // user_invite is also the InviteCache key that trackObserver and requestReward use.
        inviteParams.put("deep_link_value", "user_invite");
        // The sub fields carry the sharer's ids: 1 userId, 2 serverId, 3 gameUserId, 4 appId, 5
        // clientId.
        inviteParams.put("deep_link_sub1", userId);
        inviteParams.put("deep_link_sub2", serverId);
        inviteParams.put("deep_link_sub3", gameUserId);
        inviteParams.put("deep_link_sub4", appId);
        inviteParams.put("deep_link_sub5", clientId);

        String channel = inviteConfig.channel;
        String campaign = inviteConfig.campaign;

        // ShortLinkCallback keeps all this state, because the next steps (createInvite, then the
        // long link) run after the asynchronous short-link result.
        appsFlyerSocial.generateInviteLink(channel, campaign, inviteParams, new ShortLinkCallback(this, inviteParams, userId, serverId, gameUserId, callback, appsFlyerSocial, channel, campaign));
    }

    /**
     * Queries how many users the current player has invited.
     *
     * @param callback receives the invited count
     */
    public void getInvitedCount(WACallback callback) {
        // The dialog appears before the checks, so each early return dismisses it. Errors report 0
        // as the count.
        Activity topActivity = WAActivityLifecycleUtil.getInstance().getTopActivity();
        LoadingDialog loadingDialog = LoadingDialog.showLoadingDialog(topActivity, "");

        WASdkProperties sdkProperties = WASdkProperties.getInstance();
        if (!sdkProperties.isLogin()) {
            if (loadingDialog != null) loadingDialog.dismiss();
            if (callback != null) callback.onError(400, "user not login", 0, null);
            LogUtil.e(SdkConstants.logTag, "user not login");
            return;
        }

        if (!sdkProperties.isGameInfoValid()) {
            if (loadingDialog != null) loadingDialog.dismiss();
            if (callback != null) callback.onError(400, "user not enter game", 0, null);
            LogUtil.e(SdkConstants.logTag, "user not enter game");
            return;
        }

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", sdkProperties.getUserId());
        params.put("serverId", sdkProperties.getServerId());
        params.put("gameUserId", sdkProperties.getGameUserId());
        HashMap<String, Object> httpParam = HttpTask.getRequestParams(params);
        // The WACallback overrides below cast the result to WAResult and delegate to handleResult
        // and handleError.
        HttpTask task = new HttpTask("/v3/invited_count.do", httpParam, new WACallback() {
            public void handleResult(int code, String message, WAResult result) {
                if (loadingDialog != null) loadingDialog.dismiss();
                JSONObject data = (JSONObject) result.getData();
                // A missing invitedCount gives 0.
                int count = data.optInt("invitedCount", 0);
                if (callback != null) {
                    callback.onSuccess(code, message, count);
                }
            }

            public void handleError(int code, String message, WAResult result, Throwable throwable) {
                if (loadingDialog != null) loadingDialog.dismiss();
                if (callback != null) {
                    callback.onError(code, message, 0, throwable);
                }
            }

            @Override
            public void onCancel() {
                if (loadingDialog != null) loadingDialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onError(int code, String message, Object result, Throwable throwable) {
                handleError(code, message, (WAResult) result, throwable);
            }

            @Override
            public void onSuccess(int code, String message, Object result) {
                handleResult(code, message, (WAResult) result);
            }
        });
        task.execute();
    }

    /**
     * Reads SysShareBroadcastReceiver.IsShareSuccess. Only the not-shared case reaches the
     * callback here, as onCancel; the success case only logs.
     */
    private static boolean onShareResult(WACallback callback, int resultCode, Intent data) {
        if (SysShareBroadcastReceiver.IsShareSuccess) {
            LogUtil.v(SdkConstants.logTag, "shareWithSystem success onActivityResult " + resultCode);
        } else {
            LogUtil.v(SdkConstants.logTag, "shareWithSystem cancel onActivityResult " + resultCode);
            if (callback != null) {
                callback.onCancel();
            }
        }
        return false;
    }

    private void shareWithFacebook(Activity activity, String inviteUrl, WACallback callback) {
        WAISocial facebookSocial = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (null == facebookSocial) {
            notifyError(callback, "shareWithFacebook not fount facebook social module");
            return;
        }

        // Relies on generateInviteLink having loaded inviteConfig, and passes the same text as
        // both text arguments.
        String text = inviteConfig.inviteActiveText;
        facebookSocial.shareLink(activity, text, text, inviteUrl, callback);
    }

    public void handleDeepLink(String target, HashMap params) {
        LogUtil.d(SdkConstants.logTag, "WASdkInvite", "handleSubscribeForDeepLink target-" + target + ", params:" + params);
        // An empty target or empty params only logs and returns.
        if (TextUtils.isEmpty(target)) {
            LogUtil.e(SdkConstants.logTag, "WASdkInvite", "handleSubscribeForDeepLink target view is empty");
            return;
        }

        if (params == null || params.isEmpty()) {
            LogUtil.e(SdkConstants.logTag, "WASdkInvite", "handleSubscribeForDeepLink params is empty");
            return;
        }

        // InviteReporter gets every non-empty params before the duplicate check, so later links
        // for a target that is already cached still reach it.
        InviteReporter.cacheParams(params);

        // The first params stored for a target win, and later deep links for that target stop
        // here.
        if (InviteCache.hasData(target)) {
            return;
        }
        InviteCache.setData(target, params);

        // Only when the feature is on and the config is missing does this reset retryCount and
        // start a background fetch, so that reportTiming is known before the tracked event.
        if (!isOneLinkEnabled() || null != inviteConfig) {
            return;
        }

        retryCount = 0;
        fetchInviteConfig(null);
    }

    public void createInviteRecord(String referrer, String did, String filterId, WACallback<WAResult> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("referrer", referrer);
        params.put("did", did);
        params.put("filterId", filterId);
        // With no reward key, a record request writes no preference flag.
        post("/v3/invite_record.do", params, null, callback);
    }

    public void inviteEventReward(String referrer, String did, WACallback<WAResult> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("referrer", referrer);
        params.put("did", did);
        // On success post() stores true under the reward key for this referrer and did.
        post("/v3/invite_event_reward.do", params, getInviteRewardStatusSPKey(referrer, did), callback);
    }

    public void inviteInstallReward(String referrer, String did, String installTime, String filterId,
                                    WACallback<WAResult> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("referrer", referrer);
        params.put("did", did);
        params.put("installTime", installTime);
        params.put("filterId", filterId);
        post("/v3/invite_install_reward.do", params, getInviteRewardStatusSPKey(referrer, did), callback);
    }

    /**
     * @return the preference key that is true once the reward for this invite was granted
     */
    public String getInviteRewardStatusSPKey(String referrer, String did) {
        // For example, referrer r1 and did d9 give sp_key_invite_reward_status_r1_d9.
        return "sp_key_invite_reward_status_" + referrer + "_" + did;
    }

    private void post(String path, LinkedHashMap<String, Object> params, final String rewardKey,
                      final WACallback<WAResult> callback) {
        new HttpTask(path, HttpTask.getRequestParams(params), new WACallbackWrapper<WAResult>(callback) {
            @Override
            public void onSuccess(int code, String message, WAResult result) {
                // The flag is written before the caller's success callback, so the caller can read
                // it at once. createInviteRecord passes null and skips it.
                if (rewardKey != null) {
                    WASharedPrefHelper.newInstance(context, "wa_sdk_config").saveBoolean(rewardKey, true);
                }
                super.onSuccess(code, message, result);
            }
        }).execute();
    }

    private void notifyError(WACallback callback, String msg) {
        if (callback != null) {
            // Shared error path: it reports code 400 with no data, and logs the message whether or
            // not a callback exists.
            callback.onError(400, msg, null, null);
        }
        LogUtil.e(SdkConstants.logTag, msg);
    }

    /**
     * Holds the fields of the server's invite_config; each is an empty string when the server
     * omits it.
     */
    private static class InviteConfig {
        String channel;
        String campaign;
        String reportTiming;
        String inviteActiveText;
        String title;
    }
}
