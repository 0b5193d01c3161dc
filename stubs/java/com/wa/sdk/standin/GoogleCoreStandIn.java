package com.wa.sdk.standin;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.core.WAICore;

/**
 * STAND-IN for the GOOGLE core module, which can't be had here: only the store review. As with the
 * store's own quota, the review flow shows once a run; later requests are answered without it.
 */
public class GoogleCoreStandIn extends WAICore {
    private boolean reviewShown;

    @Override
    public void openReview(Activity activity, WACallback<Boolean> callback) {
        boolean show = !reviewShown;
        reviewShown = true;
        if (callback != null) {
            callback.onSuccess(200, show ? "Review flow shown" : "Review quota used", show);
        }
    }
}
