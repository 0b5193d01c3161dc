/*
 * Reports login-flow steps as analytics events. Each override builds a WAEvent with a fixed event
 * name, puts its arguments into a fresh map under fixed keys as default values, and tracks it with
 * the caller's context. ghwInitiatedLoginWay and ghwShowLoginWindowSuccess send a name with no
 * values. The two ghwPostThirdPartyLogin overloads share one event name, and only the
 * four-argument form adds an errorMsg value.
 */
package com.wa.sdk.wa;

import android.content.Context;

import com.wa.sdk.track.WAILoginTrack;
import com.wa.sdk.track.model.WAEvent;

import java.util.HashMap;
import java.util.Map;

public class WaLoginTrack extends WAILoginTrack {

    @Override
    public void ghwCallLoginUI(Context context, int loginWayCount) {
        // loginWayCount is stored as an int here, while ghwPostLoginWay stores the same key as a
        // string.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("loginWayCount", loginWayCount);
        new WAEvent.Builder().setDefaultEventName("ghw_call_login_ui").setDefaultEventValues(hashMap).build().track(context);
    }

    @Override
    public void ghwInitiatedLoginWay(Context context) {
        new WAEvent.Builder().setDefaultEventName("ghw_initiated_login_way").build().track(context);
    }

    @Override
    public void ghwInitiatedPlatformLogin(Context context, String platformName) {
        // Records which platform a login was started for, under the key platformName.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("platformName", platformName);
        new WAEvent.Builder().setDefaultEventName("ghw_initiated_platform_login").setDefaultEventValues(hashMap).build().track(context);
    }

    @Override
    public void ghwPostLoginWay(Context context, String loginWayCount) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("loginWayCount", loginWayCount);
        new WAEvent.Builder().setDefaultEventName("ghw_post_login_way").setDefaultEventValues(hashMap).build().track(context);
    }

    @Override
    public void ghwPostThirdPartyLogin(Context context, String platformName, String loginStatus) {
        // The three-argument form sends no errorMsg key at all, rather than a null one.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("platformName", platformName);
        hashMap.put("loginStatus", loginStatus);
        new WAEvent.Builder().setDefaultEventName("ghw_post_third_party_login").setDefaultEventValues(hashMap).build().track(context);
    }

    @Override
    public void ghwPostWingLogin(Context context, String loginStatus) {
        // Only the status is sent; no platform name is attached to this event.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("loginStatus", loginStatus);
        new WAEvent.Builder().setDefaultEventName("ghw_post_wing_login").setDefaultEventValues(hashMap).build().track(context);
    }

    @Override
    public void ghwPrivacyClick(Context context, int status) {
        Map<String, Object> hashMap = new HashMap<>();
        // The int status is stored unchanged under the key status.
        hashMap.put("status", status);
        new WAEvent.Builder().setDefaultEventName("ghw_privacy_click").setDefaultEventValues(hashMap).build().track(context);
    }

    @Override
    public void ghwShowLoginWindow(Context context, boolean showDialog, int loginWayCount) {
        // Both values go into one event, so showDialog and loginWayCount arrive together.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("showDialog", showDialog);
        hashMap.put("loginWayCount", loginWayCount);
        new WAEvent.Builder().setDefaultEventName("ghw_show_login_window").setDefaultEventValues(hashMap).build().track(context);
    }

    @Override
    public void ghwShowLoginWindowSuccess(Context context) {
        new WAEvent.Builder().setDefaultEventName("ghw_show_login_window_success").build().track(context);
    }

    @Override
    public void ghwPostThirdPartyLogin(Context context, String platformName, String loginStatus, String errorMessage) {
        // The caller's errorMessage is stored under the shorter key errorMsg.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("platformName", platformName);
        hashMap.put("loginStatus", loginStatus);
        hashMap.put("errorMsg", errorMessage);
        new WAEvent.Builder().setDefaultEventName("ghw_post_third_party_login").setDefaultEventValues(hashMap).build().track(context);
    }
}
