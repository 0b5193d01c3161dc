/*
 * Defaults of the customer service component: a subclass overrides what its platform offers, and
 * the rest stays inert or answers false.
 */
package com.wa.sdk.csc;

import com.wa.sdk.common.model.WACallback;

/**
 * Base of the customer service (CSC) component. What it does not override answers "not
 * supported", false, or does nothing.
 */
public abstract class WAICsc {

    public void getUnreadMessageCount(WACallback<Integer> callback) {
        if (callback != null) {
            // Passes 0 as the third argument, where the other components' defaults pass null.
            callback.onError(-102, "Not supported by this platform", 0, null);
        }
    }

    public boolean isOpenAiHelp() {
        return false;
    }

    public boolean isOpenGameReviewAiHelp() {
        return false;
    }

    public void openAiHelpV2() {
    }

    public void openGameReviewAiHelp() {
    }

    public void setSDKLanguage(String language) {
    }
}
