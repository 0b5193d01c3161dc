package com.wa.sdk.wa;

import android.os.AsyncTask;

import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.user.WALoginSession;

import java.util.LinkedHashMap;

/**
 * The player's WINGA account on the SDK's server.
 */
public final class AccountManager {
    private static AccountManager instance;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private static WALoginSession session() {
        return new WALoginSession(WASdkProperties.getInstance().getApplicationContext());
    }

    /**
     * Records that the logged-in player clicked an ad of the floating page.
     */
    public AsyncTask trackAdClick(String channelId, String campaignId, String adSetId, String siteId,
                                  String targetAppId, String sdkAdid, String tensorFieldIndex,
                                  WACallback<WAResult> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("ghwToken", session().getToken());
        params.put("userId", WASdkProperties.getInstance().getUserId());
        params.put("channelId", channelId);
        params.put("campaignId", campaignId);
        params.put("adSetId", adSetId);
        params.put("siteId", siteId);
        params.put("targetAppId", targetAppId);
        params.put("sdkAdid", sdkAdid);
        params.put("tensorFieldIndex", tensorFieldIndex);
        return new HttpTask("/v1/ad_click.do", HttpTask.getRequestParams(params), callback).execute();
    }
}
