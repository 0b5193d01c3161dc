/*
 * Keeps the current Activity in a lazily created singleton. The Activity is held through a weak
 * reference, so holding it does not stop the Activity from being garbage collected.
 */
package com.wa.sdk.common;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WAActivityManager {

    private WeakReference<Activity> mCurrentActivityWeakRef;
    private volatile static WAActivityManager mInstance;

    private WAActivityManager() {
    }

    public static WAActivityManager getInstance() {
        if (mInstance == null) {
            synchronized (WAActivityManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance. Because mInstance is volatile, other threads see the
                // finished object.
                if (mInstance == null) {
                    mInstance = new WAActivityManager();
                }
            }
        }
        return mInstance;
    }

    public Activity getCurrentActivity() {
        if (mCurrentActivityWeakRef != null) {
            // This is null before setCurrentActivity runs, and also after the Activity has been
            // collected.
            return mCurrentActivityWeakRef.get();
        }
        return null;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivityWeakRef = new WeakReference<>(activity);
    }
}
