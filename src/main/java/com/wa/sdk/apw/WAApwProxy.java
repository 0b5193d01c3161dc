/*
 * Forwards requests to show or hide the entry flow icon to the component that the factory creates
 * for platform "WAAPW" and module "APW". Each call asks the factory again and, when nothing comes
 * back, logs an error and returns without doing anything.
 */
package com.wa.sdk.apw;

import android.app.Activity;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;

public final class WAApwProxy {

    public static void showEntryFlowIcon(Activity activity) {
        WAIApw apw = (WAIApw) WAComponentFactory.createComponent("WAAPW", "APW");
        if (apw == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "App wall module dose not supported");
            return;
        }
        apw.showEntryFlowIcon(activity);
    }

    public static void hideEntryFlowIcon(Activity activity) {
        WAIApw apw = (WAIApw) WAComponentFactory.createComponent("WAAPW", "APW");
        if (apw == null) {
            LogUtil.e("WA_INTERFACE_4.10.0", "App wall module dose not supported");
            return;
        }
        apw.hideEntryFlowIcon(activity);
    }
}
