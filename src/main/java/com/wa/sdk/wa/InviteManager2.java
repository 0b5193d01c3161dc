package com.wa.sdk.wa;

import android.app.Activity;
import android.content.Context;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Invite records and rewards keyed by the referrer (who invited) and the invitee's device id. A
 * reward the server grants is marked in the "wa_sdk_config" preferences under
 * {@link #getInviteRewardStatusSPKey(String, String)}.
 */
public final class InviteManager2 {
    private static InviteManager2 instance;
    private Context mContext;

    private InviteManager2() {
    }

    public static synchronized InviteManager2 getInstance() {
        if (instance == null) {
            instance = new InviteManager2();
        }
        return instance;
    }

    public void init(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    public void createInviteRecord(String referrer, String did, String filterId, WACallback<WAResult> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("referrer", referrer);
        params.put("did", did);
        params.put("filterId", filterId);
        post("/v3/invite_record.do", params, null, callback);
    }

    public void inviteEventReward(String referrer, String did, WACallback<WAResult> callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("referrer", referrer);
        params.put("did", did);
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
        return "sp_key_invite_reward_status_" + referrer + "_" + did;
    }

    private void post(String path, LinkedHashMap<String, Object> params, final String rewardKey,
                      final WACallback<WAResult> callback) {
        new HttpTask(path, HttpTask.getRequestParams(params), new WACallback<WAResult<JSONObject>>() {
            @Override
            public void onSuccess(int code, String message, WAResult<JSONObject> result) {
                if (rewardKey != null) {
                    WASharedPrefHelper.newInstance(mContext, "wa_sdk_config").saveBoolean(rewardKey, true);
                }
                if (callback != null) {
                    callback.onSuccess(code, message, result);
                }
            }

            @Override
            public void onError(int code, String message, WAResult<JSONObject> result, Throwable throwable) {
                if (callback != null) {
                    callback.onError(code, message, result, throwable);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }).execute();
    }
}
