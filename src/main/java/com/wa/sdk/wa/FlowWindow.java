/*
 * Holds a view together with the WindowManager and layout params used to add, update or remove it
 * as a separate window. The caller fills the public fields first; each method checks the fields it
 * needs and does nothing, or only logs, when one is missing.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.wa.sdk.common.utils.LogUtil;

public class FlowWindow {

    public Activity activity;
    public View flowView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    /**
     * removeViewImmediate throws when the view is not attached, for example before addFlowView or
     * after an earlier removal; any such exception is discarded.
     */
    public void removeFlowView() {
        try {
            if (windowManager != null && flowView != null) {
                windowManager.removeViewImmediate(flowView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A failed add is logged rather than thrown, and unset fields are logged too.
     */
    public void addFlowView() {
        if (windowManager != null
                && layoutParams != null
                && flowView != null) {
            try {
                windowManager.addView(flowView, layoutParams);
            } catch (Exception e) {
                LogUtil.e(SdkConstants.logTag, "FlowWindow--" + LogUtil.getStackTrace(e));
            }
        } else {
            LogUtil.e(SdkConstants.logTag, "FlowWindow--Logcat Uninitialized");
        }
    }

    /**
     * Skips silently when any field is unset; unlike the other two methods, exceptions from
     * updateViewLayout are not caught.
     */
    public void updateFlowView() {
        if (windowManager != null && flowView != null) {
            if (layoutParams != null) {
                windowManager.updateViewLayout(flowView, layoutParams);
            }
        }
    }
}
