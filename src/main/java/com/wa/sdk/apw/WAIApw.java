/*
 * Shows or hides an entry icon on an activity; both defaults do nothing until a platform overrides
 * them.
 */
package com.wa.sdk.apw;

import android.app.Activity;

/**
 * Base of the app wall (APW) component.
 */
public abstract class WAIApw {

    public void showEntryFlowIcon(Activity activity) {
    }

    public void hideEntryFlowIcon(Activity activity) {
    }
}
