package com.wa.sdk.standin;

import android.app.Activity;
import android.app.AlertDialog;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.WAActivityLifecycleUtil;
import com.wa.sdk.csc.WAICsc;

/**
 * STAND-IN for the customer service module (CSC/CSC), which can't be had here. It holds two unread
 * messages until the player opens the help, which shows a plain dialog in the language set.
 */
public class CscStandIn extends WAICsc {
    private int unread = 2;
    private String language = "en";

    @Override
    public void getUnreadMessageCount(WACallback<Integer> callback) {
        if (callback != null) {
            callback.onSuccess(200, "success", unread);
        }
    }

    @Override
    public boolean isOpenAiHelp() {
        return true;
    }

    @Override
    public boolean isOpenGameReviewAiHelp() {
        return true;
    }

    @Override
    public void openAiHelpV2() {
        open("Customer service");
    }

    @Override
    public void openGameReviewAiHelp() {
        open("Game review");
    }

    @Override
    public void setSDKLanguage(String language) {
        this.language = language;
    }

    private void open(String title) {
        unread = 0;
        Activity activity = WAActivityLifecycleUtil.getInstance().getTopActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage("Language: " + language).show();
        }
    }
}
