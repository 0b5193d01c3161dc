/*
 * Static fields carry state between setupCallback and the receiver instance the system creates for
 * the chooser's broadcast.
 */
package com.wa.sdk.wa.social.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;

/**
 * Hears which target the player picked in the system share chooser: picking one counts as a
 * share.
 */
public class SysShareBroadcastReceiver extends BroadcastReceiver {
    public static boolean IsShareSuccess;
    private static WACallback sCallback;

    /**
     * Starts a new share: the callback hears when the player picks a target.
     */
    public static void setupCallback(WACallback callback) {
        sCallback = callback;
        IsShareSuccess = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IsShareSuccess = true;
        if (sCallback != null) {
            sCallback.onSuccess(200, "Share success", null);
            // Cleared after one call, so a second broadcast sets the flag again but tells no one;
            // IsShareSuccess stays true until the next setupCallback.
            sCallback = null;
        }
    }
}
