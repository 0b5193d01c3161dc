/*
 * Sends each attribution report at most once per install: a flag in the "sp_campaign_cache"
 * preferences marks a report the server accepted, and an in-memory set stops a second request for
 * the same report while one is in flight. Both reports run through report, keyed by their done
 * flag; errors and cancels leave the flag unset, so a later call sends the report again.
 */
package com.wa.sdk.wa.core;

import android.content.Context;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.SdkConstants;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Reports where the install came from, once each: the install with its channel, and the Play
 * Store install referrer. A report that fails is sent again at the next start.
 */
public final class CampaignReporter {
    /**
     * Set in the "sp_campaign_cache" preferences once the referrer is reported.
     */
    public static final String IS_GP_INSTALL_REFERRER_INFO_FETCH = "is_gp_install_referrer_info_fetch";
    private static final String IS_INSTALL_REPORTED = "is_install_campaign_reported";
    private static CampaignReporter instance;
    /**
     * Reports on their way: a report is not sent again while the first one is.
     */
    private final Set<String> mSending = new HashSet<>();

    private CampaignReporter() {
    }

    public static synchronized CampaignReporter getInstance() {
        if (instance == null) {
            instance = new CampaignReporter();
        }
        return instance;
    }

    public void reportInstall(Context context) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("channel", WASdkProperties.getInstance().getChannel());
        report(context, "/v1/install_campaign.do", params, IS_INSTALL_REPORTED);
    }

    public void reportReferrer(Context context, String referrer) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("referrer", referrer);
        report(context, "/v1/install_referrer.do", params, IS_GP_INSTALL_REFERRER_INFO_FETCH);
    }

    private void report(Context context, String path, LinkedHashMap<String, Object> params, final String doneKey) {
        final WASharedPrefHelper prefs = WASharedPrefHelper.newInstance(context, "sp_campaign_cache");
        synchronized (mSending) {
            // Both checks hold the same lock as sent(), so two threads can't both pass for one
            // key; a key already done or in flight returns with no request.
            if (prefs.getBoolean(doneKey, false) || !mSending.add(doneKey)) {
                return;
            }
        }
        new HttpTask(path, HttpTask.getRequestParams(params), new WACallback<WAResult<JSONObject>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<JSONObject> result) {
                // Only success sets the flag, and it does so before the key is released, so a
                // report started after this point sees it done.
                prefs.saveBoolean(doneKey, true);
                sent();
            }

            @Override
            public void onError(int code, String message, WAResult<JSONObject> result, Throwable throwable) {
                LogUtil.w(SdkConstants.logTag, "Report " + path + " failed: " + code + " " + message);
                // Failure only frees the key; the flag stays unset and the next reportInstall or
                // reportReferrer call sends the report again.
                sent();
            }

            @Override
            public void onCancel() {
                sent();
            }

            // Every outcome ends here; without it the key would stay in mSending and block that
            // report until the process ends.
            private void sent() {
                synchronized (mSending) {
                    mSending.remove(doneKey);
                }
            }
        }).execute();
    }
}
