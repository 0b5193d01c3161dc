/*
 * Defaults of the hot-update component: the callback forms of checking and starting an update
 * report error -102, and the callback-less check does nothing, so a subclass must override each
 * form it supports.
 */
package com.wa.sdk.hup;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.hup.model.WAUpdateInfo;

/**
 * Base of the hot-update (HUP) component. What it does not override answers "not supported" or
 * does nothing.
 */
public abstract class WAIHup {

    public void checkUpdate() {
    }

    public void checkUpdate(WACallback<WAUpdateInfo> callback) {
        if (callback != null) {
            callback.onError(-102, "Not supported by this platform", null, null);
        }
    }

    public void startUpdate(WAUpdateInfo updateInfo, WACallback<String> callback) {
        if (callback != null) {
            callback.onError(-102, "Not supported by this platform", null, null);
        }
    }
}
