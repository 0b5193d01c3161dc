/*
 * Copies a display cutout mode into the given window layout params, which must not be null.
 */
package com.wa.sdk.common.utils;

import android.view.WindowManager;

/**
 * <p>用来兼容刘海屏</p>
 */
public abstract class DisplayCutoutHelper {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
