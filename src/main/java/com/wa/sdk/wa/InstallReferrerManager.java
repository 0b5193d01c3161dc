/*
 * Fetches the Google Play install referrer and hands a non-empty value to CampaignReporter. A
 * lazily created singleton exposes fetchInstallReferrer, which first checks a cached flag in the
 * "sp_campaign_cache" preferences and returns at once when it is true. Otherwise it starts an
 * asynchronous connection. An OK response leads to handleReferrerDetails, which reads, reports and
 * disconnects. Unsupported or unavailable responses are logged and the connection is ended.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.wa.core.CampaignReporter;

/**
 * Google Play Install Referrer API接入
 */
public class InstallReferrerManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile InstallReferrerManager instance;

    private InstallReferrerManager() {
    }

    public static InstallReferrerManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (InstallReferrerManager.class) {
                if (instance == null) {
                    instance = new InstallReferrerManager();
                }
            }
        }
        return instance;
    }

    public void fetchInstallReferrer(Context context) {
        WASharedPrefHelper sharedPrefHelper = WASharedPrefHelper.newInstance(context.getApplicationContext(), "sp_campaign_cache");
        boolean isFetch = sharedPrefHelper.getBoolean(CampaignReporter.IS_GP_INSTALL_REFERRER_INFO_FETCH, false);
        if (isFetch) {
            return;
        }
        try {
            // Building the client or starting the connection can throw, and such exceptions reach
            // the catch below; failures inside the listener callbacks, which run later, do not.
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            handleReferrerDetails(client, context);
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            LogUtil.e(SdkConstants.logTag, "FEATURE_NOT_SUPPORTED");
                            disconnectReferrerClient(client);
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            LogUtil.e(SdkConstants.logTag, "SERVICE_UNAVAILABLE");
                            disconnectReferrerClient(client);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // Each service disconnect ends the old client and restarts the whole fetch
                    // with a new one. The new fetch first checks the cached flag again.
                    disconnectReferrerClient(client);
                    fetchInstallReferrer(context);
                }
            });
        } catch (Exception e) {
            LogUtil.e(SdkConstants.logTag, "谷歌Play Install Referrer exception: " + LogUtil.getStackTrace(e));
        }
    }

    private void handleReferrerDetails(InstallReferrerClient client, Context context) {
        if (client == null) {
            return;
        }
        ReferrerDetails response;
        try {
            // If reading the details fails, the client is disconnected and nothing is reported.
            response = client.getInstallReferrer();
        } catch (RemoteException e) {
            e.printStackTrace();
            disconnectReferrerClient(client);
            return;
        }
        String installReferrer = response.getInstallReferrer();
        LogUtil.w(SdkConstants.logTag, "google referrer info：" + installReferrer);
        // A null or empty referrer is not reported, but the client is still disconnected below.
        if (!StringUtil.isEmpty(installReferrer)) {
            CampaignReporter.getInstance().reportReferrer(context, installReferrer);
        }
        disconnectReferrerClient(client);
    }

    /**
     * Null-tolerant, so every path can end the connection without its own check.
     */
    private void disconnectReferrerClient(InstallReferrerClient client) {
        if (client != null) {
            client.endConnection();
        }
    }
}
