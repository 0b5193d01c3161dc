/*
 * Wraps the Didomi consent SDK in a lazily created singleton that decides, for each CMP_VENDOR
 * component, whether it is enabled or disabled and what Google consent it gets. initialize looks
 * for a consent notice ID in manifest meta-data, then in the online client parameters. With an ID,
 * it registers event listeners and ready and error hooks, then starts Didomi. Once Didomi is
 * ready, vendors are enabled and, if no notice has to be collected, given consent at once; later
 * consent changes push it again. Callers that must wait for the first notice queue through
 * addAfterInitCallback, and the queue is drained when the notice hides or initialization errors.
 * Without an ID, with a non-Fragment activity, or on an exception, vendors get onDisableCmp
 * instead.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.cmp.WAICmpVendor;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACommCallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WACPHelper;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.Regulation;
import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.models.CurrentUserStatus;

import java.util.ArrayList;
import java.util.Map;

public class DidomiCmp {

    private static volatile DidomiCmp instance = null;

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock still see a
     * fully constructed instance.
     */
    public static DidomiCmp getInstance() {
        if (null == instance) {
            synchronized (DidomiCmp.class) {
                if (null == instance) {
                    instance = new DidomiCmp();
                }
            }
        }
        return instance;
    }

    private DidomiCmp() {
    }

    /**
     * Set only after Didomi.initialize returns without throwing. The early returns and the catch
     * leave it false, so a later initialize call runs every check again.
     */
    private boolean initialized;

    /**
     * hasNoticeId and initFailed let checkRegulation answer at once when Didomi will never become
     * ready.
     */
    private boolean hasNoticeId;
    private boolean initFailed;
    /**
     * True while the first notice is being collected. onDidomiReady sets it from
     * shouldUserStatusBeCollected, and hideNotice or an init error clears it. While it is true,
     * addAfterInitCallback queues instead of calling.
     */
    private boolean showingNotice;
    private String consentNoticeId;

    private final ArrayList<AfterInitCallback> afterInitCallbacks = new ArrayList<>();

    /**
     * Vendors are enabled whether or not a notice shows. Consent is pushed here only when no
     * notice is being collected; otherwise the consentChanged listener pushes it after the user
     * decides.
     */
    private void onDidomiReady() {
        boolean isShowing = Didomi.getInstance().shouldUserStatusBeCollected();
        Regulation regulation = Didomi.getInstance().getApplicableRegulation();
        showingNotice = isShowing;
        LogUtil.w(SdkConstants.logTag, "DidomiCmp",
                "shouldUserStatusBeCollected: " + isShowing + ", regulation:" + regulation);
        enableCmpVendors();
        if (!isShowing) {
            updateConsentAfterReady();
        }
    }

    /**
     * A vendor key that is missing from the status map, or present but disabled, counts as not
     * granted. Example: "google" enabled and the analytics key absent gives updateConsent(false)
     * and updateFirebaseConsent(true, false).
     */
    private static void updateConsentState() {
        CurrentUserStatus userStatus = Didomi.getInstance().getCurrentUserStatus();
        boolean googleAnalyticsConsentGranted = false;
        boolean googleConsentGranted = false;
        Map<String, CurrentUserStatus.VendorStatus> vendorStatusMap = userStatus.getVendors();
        CurrentUserStatus.VendorStatus googleAnalyticsConsentStatus = vendorStatusMap.get("googleana-4TXnJigR");
        if (googleAnalyticsConsentStatus != null && googleAnalyticsConsentStatus.getEnabled()) {
            googleAnalyticsConsentGranted = true;
        }
        CurrentUserStatus.VendorStatus googleConsentStatus = vendorStatusMap.get("google");
        if (googleConsentStatus != null && googleConsentStatus.getEnabled()) {
            googleConsentGranted = true;
        }
        LogUtil.i(SdkConstants.logTag, "DidomiCmp",
                "setting consent state, Google:" + googleConsentGranted
                        + ", GoogleAnalytics:" + googleAnalyticsConsentGranted);
        // Each vendor component is obtained from WAComponentFactory by its registered class name;
        // a null result is skipped.
        for (String className : WASdkProperties.getInstance().getComponentsByModule("CMP_VENDOR").keySet()) {
            WAICmpVendor cmp = (WAICmpVendor) WAComponentFactory.createComponent(className, "CMP_VENDOR");
            if (null != cmp) {
                cmp.updateConsent(googleConsentGranted && googleAnalyticsConsentGranted);
                cmp.updateFirebaseConsent(googleConsentGranted, googleAnalyticsConsentGranted);
            }
        }
    }

    private void disableCmpVendors() {
        LogUtil.v(SdkConstants.logTag, "DidomiCmp", "call onDisableCmp");
        for (String className : WASdkProperties.getInstance().getComponentsByModule("CMP_VENDOR").keySet()) {
            WAICmpVendor cmp = (WAICmpVendor) WAComponentFactory.createComponent(className, "CMP_VENDOR");
            if (null != cmp) {
                cmp.onDisableCmp();
            }
        }
    }

    private void enableCmpVendors() {
        LogUtil.v(SdkConstants.logTag, "DidomiCmp", "call onEnableCmp");
        for (String className : WASdkProperties.getInstance().getComponentsByModule("CMP_VENDOR").keySet()) {
            WAICmpVendor cmp = (WAICmpVendor) WAComponentFactory.createComponent(className, "CMP_VENDOR");
            if (null != cmp) {
                cmp.onEnableCmp();
            }
        }
    }

    /**
     * Deferred through callAfterReady so the user status is read only once Didomi reports ready.
     */
    private void updateConsentAfterReady() {
        callAfterReady(DidomiCmp::updateConsentState);
    }

    public void setupUi(FragmentActivity activity) {
        Didomi.getInstance().setupUI(activity);
    }

    /**
     * Only in debug mode. The tip appears whenever checkRegulation reports false, which covers
     * both a non-GDPR regulation and the immediate 400 answer.
     */
    private void showDebugTips() {
        if (WACPHelper.isDebugMode()) {
            WACommCallback<Boolean> callback = new WACommCallback<Boolean>() {
                @Override
                public void onSuccess(int code, String msg, Boolean data) {
                    if (!data) {
                        WACPHelper.tipsDebug("调用成功，因不在生效地区将不显示Consent弹框，CP可忽略该问题。");
                    }
                }
            };
            checkRegulation(callback);
        }
    }

    /**
     * The tip check runs first. The preferences screen itself opens only when Didomi is ready, so
     * if it never becomes ready the screen never opens.
     */
    public void showPreferences(FragmentActivity activity) {
        showDebugTips();
        callAfterReady(() -> showPreferencesUi(activity));
    }

    private static void showPreferencesUi(FragmentActivity activity) {
        Didomi.getInstance().showPreferences(activity);
    }

    /**
     * Calls after a successful start are ignored. A notice ID from the manifest wins over the
     * online parameter, and an empty manifest value falls through to the online one.
     */
    public void initialize(Activity activity) {
        if (initialized) {
            LogUtil.d(SdkConstants.logTag, "DidomiCmp", "already initialize.");
            return;
        }

        BaseBundle metaData = WAUtil.getMataDatasFromManifest(activity);
        if (null != metaData && !metaData.isEmpty() && metaData.containsKey("com.wa.sdk.CONSENT_NOTICE_ID")) {
            consentNoticeId = metaData.getString("com.wa.sdk.CONSENT_NOTICE_ID", "");
        }
        if (TextUtils.isEmpty(consentNoticeId)) {
            consentNoticeId = WASdkOnlineParameter.getInstance()
                    .getClientParameter()
                    .getConsentNoticeId();
        }
        hasNoticeId = !TextUtils.isEmpty(consentNoticeId);
        // No notice ID means Didomi is never started and vendors are told to disable. initialized
        // stays false, so a later call tries again.
        if (!hasNoticeId) {
            LogUtil.w(SdkConstants.logTag, "DidomiCmp", "Not initialize Didomi, no config Notice ID.");
            disableCmpVendors();
            return;
        }

        // Didomi's UI setup needs a FragmentActivity, so any other Activity disables vendors and
        // reports an integration error through WACPHelper.crash.
        if (!(activity instanceof FragmentActivity)) {
            LogUtil.e(SdkConstants.logTag, "DidomiCmp", "Didomi initialize error, Activity object is not FragmentActivity");
            disableCmpVendors();
            WACPHelper.crash(WACPHelper.IntegrationError.ConsentActivityError);
            return;
        }

        setupUi((FragmentActivity) activity);
        try {
            // Listeners and the ready and error hooks are registered before initialize is called,
            // so they are in place when startup completes.
            Didomi.getInstance().addEventListener(new EventListener() {
                @Override
                public void consentChanged(ConsentChangedEvent event) {
                    super.consentChanged(event);
                    LogUtil.v(SdkConstants.logTag, "DidomiCmp", "consentChanged");
                    // Every consent change re-reads the vendor statuses and pushes them to all
                    // vendors.
                    updateConsentAfterReady();
                }

                @Override
                public void hideNotice(HideNoticeEvent event) {
                    super.hideNotice(event);
                    LogUtil.v(SdkConstants.logTag, "DidomiCmp", "hideNotice");
                    // The flag is cleared before draining, so any callback added while the queue
                    // runs is called immediately rather than queued.
                    showingNotice = false;
                    runPendingCallbacks();
                }

                @Override
                public void showNotice(ShowNoticeEvent event) {
                    super.showNotice(event);
                    LogUtil.v(SdkConstants.logTag, "DidomiCmp", "showNotice");
                }
            });

            Didomi.getInstance().onReady(() -> {
                onDidomiReady();
            });
            Didomi.getInstance().onError(() -> {
                onInitError();
            });

            // The API key is read from manifest meta-data and the notice ID goes in the last
            // position. The other positional arguments are passed as null or false.
            DidomiInitializeParameters didomiInitializeParameters = new DidomiInitializeParameters(
                    WAUtil.getMataDataFromManifest(activity, "com.wa.sdk.DIDOMI_API_KEY"),
                    null,
                    null,
                    null,
                    false,
                    null,
                    consentNoticeId
            );
            LogUtil.i(SdkConstants.logTag, "DidomiCmp", "initialize Notice ID: " + consentNoticeId);
            Didomi.getInstance().initialize(activity.getApplication(), didomiInitializeParameters);
            initialized = true;
        } catch (Exception e) {
            LogUtil.e(SdkConstants.logTag, "DidomiCmp", "CMP initialize error:" + e);
            disableCmpVendors();
        }
    }

    /**
     * Disables vendors, clears showingNotice and sets initFailed so that checkRegulation answers
     * 400. It also drains the queue so callers waiting on the notice still run.
     */
    private void onInitError() {
        LogUtil.e(SdkConstants.logTag, "DidomiCmp", "onError: first init without network.");
        disableCmpVendors();
        showingNotice = false;
        initFailed = true;
        runPendingCallbacks();
    }

    /**
     * Answers code 200, with true only when the applicable regulation is GDPR.
     */
    private static void reportRegulation(WACallback<Boolean> callback) {
        Regulation regulation = Didomi.getInstance().getApplicableRegulation();
        if (null != callback) {
            callback.onSuccess(200, "success", regulation == Regulation.GDPR);
        }
    }

    /**
     * Without a notice ID Didomi was never initialized, and after a failed start it never gets
     * ready, so this answers code 400 and false at once instead of waiting for readiness.
     */
    public void checkRegulation(WACallback<Boolean> callback) {
        if (!hasNoticeId || initFailed) {
            if (null != callback) {
                callback.onSuccess(400, "failed", false);
            }
            return;
        }
        callAfterReady(() -> reportRegulation(callback));
    }

    /**
     * A callback runs immediately whenever no notice is showing, including before initialize or
     * when Didomi was never started. Otherwise it waits in afterInitCallbacks until hideNotice or
     * an init error.
     */
    public void addAfterInitCallback(AfterInitCallback callback) {
        if (!showingNotice) {
            LogUtil.v(SdkConstants.logTag, "DidomiCmp", "init notice not showing, call immediately.");
            if (null != callback) {
                callback.call();
            }
            return;
        }
        LogUtil.d(SdkConstants.logTag, "DidomiCmp",
                "init notice is showing, add to AfterInitShowingCallback: " + callback);
        afterInitCallbacks.add(callback);
    }

    /**
     * Callbacks run in the order they were added. Removal happens in a second pass, because
     * removing inside the index loop would shift later entries past the cursor. Null entries are
     * neither called nor removed.
     */
    private void runPendingCallbacks() {
        if (afterInitCallbacks.isEmpty()) {
            return;
        }
        LogUtil.d(SdkConstants.logTag, "DidomiCmp",
                "AfterInitShowingCallback not empty, size:" + afterInitCallbacks.size()
                        + ", list:" + afterInitCallbacks);
        ArrayList<AfterInitCallback> calledList = new ArrayList<>();
        AfterInitCallback callback;
        for (int i = 0; i < afterInitCallbacks.size(); i++) {
            callback = afterInitCallbacks.get(i);
            if (null != callback) {
                callback.call();
                calledList.add(callback);
            }
        }
        // remove deletes the first equal entry. A callback queued twice is called twice and so
        // removed twice.
        for (AfterInitCallback ck : calledList) {
            String callbackString = ck.toString();
            boolean index = afterInitCallbacks.remove(ck);
            LogUtil.d(SdkConstants.logTag, "DidomiCmp",
                    "Remove mAfterInitShowingCallbacks called index:" + index + " , callbackString:" + callbackString);
        }
    }

    /**
     * The callable runs once Didomi reports ready. An exception while registering is only logged,
     * so in that case the callable never runs.
     */
    private void callAfterReady(DidomiCallable callable) {
        try {
            Didomi.getInstance().onReady(callable);
        } catch (Exception e) {
            LogUtil.e(SdkConstants.logTag, "DidomiCmp",
                    "callAfterReady  Error:" + e);
        }
    }

    /**
     * Work that must wait until the first consent notice has closed or initialization has failed.
     */
    public interface AfterInitCallback {
        void call();
    }
}
