/*
 * Keeps a list of live activities in creation order, treating the last entry as the top one. init
 * seeds the list with one activity, remembers its toString text and registers this singleton for
 * lifecycle callbacks. After that, onActivityCreated appends and onActivityDestroyed removes. The
 * query methods read the list and tell SDK pages from game pages by whether the toString text
 * contains the SDK package name.
 */
package com.wa.sdk.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class WAActivityLifecycleUtil implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily with double-checked locking; volatile makes the constructed object visible to
     * threads that read it outside the lock.
     */
    private static volatile WAActivityLifecycleUtil instance;
    private final ArrayList<Activity> mActivityList = new ArrayList<>();

    /**
     * Holds the init activity's full toString text, not just its class name, so getInitActivity
     * matches that exact text. It stays empty until init runs.
     */
    private String mInitActivityClassName = "";

    private WAActivityLifecycleUtil() {
    }

    public static WAActivityLifecycleUtil getInstance() {
        if (instance == null) {
            synchronized (WAActivityLifecycleUtil.class) {
                if (instance == null) {
                    instance = new WAActivityLifecycleUtil();
                }
            }
        }
        return instance;
    }

    public Activity getInitActivity() {
        for (int i = 0; i < mActivityList.size(); i++) {
            Activity activity = mActivityList.get(i);
            // An empty value never matches, so before init this returns null.
            if (!TextUtils.isEmpty(mInitActivityClassName) && mInitActivityClassName.equals(activity.toString())) {
                return activity;
            }
        }
        return null;
    }


    public ArrayList<Activity> getNotSdkActivities() {
        ArrayList<Activity> activities = new ArrayList<>();
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity activity = mActivityList.get(i);
            String activityClassName = activity.toString();
            // Anything under com.wa.sdk.demo or outside com.wa.sdk is kept. For example,
            // com.wa.sdk.demo.Main and com.game.Main are kept, while com.wa.sdk.ui.Login is
            // skipped.
            if (activityClassName.contains("com.wa.sdk.demo") || !activityClassName.contains("com.wa.sdk")) {
                // 收集所有非sdk页面，从最上层开始
                activities.add(activity);
            }
        }
        return activities;
    }

    /**
     * Returns null when no activity is tracked.
     */
    public Activity getTopActivity() {
        int num = mActivityList.size();
        return num != 0 ? (Activity) mActivityList.get(num - 1) : null;
    }

    /**
     * Uses the same filter as getNotSdkActivities but returns only the first match from the top,
     * or null.
     */
    public Activity getTopNotSdkActivity() {
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity activity = mActivityList.get(i);
            String activityClassName = activity.toString();
            if (activityClassName.contains("com.wa.sdk.demo") || !activityClassName.contains("com.wa.sdk")) {
                //找到最上层的非sdk页面，访问完后退出for循环
                return activity;
            }
        }
        return null;
    }

    /**
     * Starts a fresh list with the given activity. It is added by hand because the callbacks
     * registered here only report activities created afterwards.
     */
    public void init(Activity activity) {
        mInitActivityClassName = activity.toString();
        mActivityList.clear();
        mActivityList.add(activity);
        Log.v("WA_INTERFACE_4.10.0", "Activity Init："+ activity +" , current size:"+mActivityList.size());
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);//初始防止多次初始化，多次添加。
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        mActivityList.add(activity);
        LogUtil.v("WA_INTERFACE_4.10.0", "Activity 创建："+ activity +" , current size:"+mActivityList.size());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removes the first equal entry; an activity that was never added is ignored.
        mActivityList.remove(activity);
        LogUtil.v("WA_INTERFACE_4.10.0", "Activity 销毁："+ activity +" , current size:"+mActivityList.size());
    }
}
