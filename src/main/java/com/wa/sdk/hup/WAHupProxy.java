/*
 * Forwards update checks and update starts to a component looked up by platform "WAHUP" and module
 * "HUP", which is created afresh on each call. When no component can be created, nothing is
 * forwarded: the no-argument check only logs, and the two callback forms report code -102 to the
 * callback if it is not null.
 */
package com.wa.sdk.hup;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.hup.model.WAUpdateInfo;

public final class WAHupProxy {

    public static void checkUpdate() {
        WAIHup hup = (WAIHup) WAComponentFactory.createComponent("WAHUP", "HUP");
        if (hup == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "Hot update not supported by sdk");
            return;
        }
        hup.checkUpdate();
    }

    public static void checkUpdate(WACallback<WAUpdateInfo> callback) {
        WAIHup hup = (WAIHup) WAComponentFactory.createComponent("WAHUP", "HUP");
        if (hup == null) {
            if (callback != null) {
                callback.onError(-102, "Hup not supported by sdk", null, null);
            }
            return;
        }
        hup.checkUpdate(callback);
    }

    /**
     * updateInfo is passed on unchanged; when there is no component it is ignored and only the
     * listener hears about it.
     */
    public static void startUpdate(WAUpdateInfo updateInfo, WACallback<String> updateListener) {
        WAIHup hup = (WAIHup) WAComponentFactory.createComponent("WAHUP", "HUP");
        if (hup == null) {
            if (updateListener != null) {
                updateListener.onError(-102, "Hup not supported by sdk", null, null);
            }
            return;
        }
        hup.startUpdate(updateInfo, updateListener);
    }

}
