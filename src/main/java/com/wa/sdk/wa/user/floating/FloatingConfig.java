/*
 * Keeps one floating button for each resumed game activity, fed by Application lifecycle callbacks
 * that the first initialize registers. A button is added on resume only after show() has cleared
 * the hidden flag, and only while the stored switch is 1 and the stored page URL is non-empty.
 * hide() removes every button, and a destroyed activity loses its own. When any button reports a
 * new position, all buttons move there, so they stay aligned across activities. A tap and the
 * auto-open both start WAFloatingWebActivity with the stored URL, and the last argument marks the
 * automatic open.
 */
package com.wa.sdk.wa.user.floating;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.wa.R;
import com.wa.sdk.wa.SdkConstants;
import com.wa.sdk.wa.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the floating page. While the online parameters switch it on and the player plays a role,
 * every game activity shows the floating button; a tap opens the page, and on entering the game the
 * page may open by itself as {@link FloatingHelper} decides. The SDK's own activities get no
 * button.
 */
public final class FloatingConfig {
    /**
     * Show the whole button in full colour instead of half of it at the edge.
     */
    static boolean showFull;
    /**
     * Built lazily under the class lock in getInstance().
     */
    private static FloatingConfig instance;

    /**
     * Keyed by activity instance; entries leave on onActivityDestroyed or hide(), so no destroyed
     * activity stays referenced here.
     */
    private final Map<Activity, FloatingButton> buttons = new HashMap<>();
    private WASharedPrefHelper prefs;
    /**
     * Starts true, so no button appears before show(), even while the switch is on.
     */
    private boolean hidden = true;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume rather than create, so an activity that was live during hide() and show()
            // gets its button back when it returns.
            addButton(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            FloatingButton button = buttons.remove(activity);
            if (button != null) {
                button.remove();
            }
        }
    };

    private FloatingConfig() {
    }

    public static synchronized FloatingConfig getInstance() {
        if (instance == null) {
            instance = new FloatingConfig();
        }
        return instance;
    }

    public void initialize(Activity activity) {
        // prefs also serves as the initialized flag, so the callbacks are registered once however
        // often initialize runs.
        if (prefs == null) {
            prefs = WASharedPrefHelper.newInstance(activity, "wa_sdk_config");
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // showFull is only refreshed while the switch is on; otherwise it keeps its earlier value.
        if (isSwitchOn()) {
            showFull = FloatingHelper.shouldShowFullButton();
        }
    }

    /**
     * Opens the page by itself when the player enters the game, if FloatingHelper says so.
     */
    public void autoOpen(Activity activity) {
        // Does nothing before initialize, because isSwitchOn is false while prefs is null.
        if (activity != null && isSwitchOn() && FloatingHelper.shouldAutoShow()) {
            FloatingHelper.trackAutoOpen(activity);
            WAFloatingWebActivity.startActivity(activity, getPageUrl(), true);
        }
    }

    /**
     * Takes the buttons away until {@link #show(Activity)}.
     */
    public void hide() {
        hidden = true;
        for (FloatingButton button : buttons.values()) {
            button.remove();
        }
        // Clearing matters: addButton skips any activity still in the map, so stale entries would
        // block new buttons after show().
        buttons.clear();
    }

    /**
     * Shows the buttons, from this activity on; the game's player has a role now.
     */
    public void show(Activity activity) {
        hidden = false;
        // Only this activity gets a button at once; other live game activities get theirs on their
        // next resume.
        addButton(activity);
    }

    private boolean isSwitchOn() {
        // Both parts must hold, so a switch of 1 with an empty URL still counts as off; the stored
        // values are read fresh on every check.
        return prefs != null && prefs.getInt("sp_key_floating_page_switch", 0) == 1
                && !TextUtils.isEmpty(getPageUrl());
    }

    private String getPageUrl() {
        // Called only after isSwitchOn has passed, so prefs is never null here.
        return prefs.getString("sp_key_floating_page_url", "");
    }

    private void addButton(Activity activity) {
        // BaseActivity subclasses get no button, and containsKey stops a second button when the
        // same activity resumes again.
        if (hidden || activity == null || activity instanceof BaseActivity || buttons.containsKey(activity)
                || !isSwitchOn()) {
            return;
        }
        FloatingButton button = FloatingButton.createFloatingButton(activity, R.dimen.wa_sdk_floating_button_size,
                v -> open(activity), this::onPositionChanged);
        buttons.put(activity, button);
        LogUtil.d(SdkConstants.logTag, "FloatingConfig", "floating button added to " + activity);
    }

    private void open(Activity activity) {
        FloatingHelper.trackUserOpen(activity);
        WAFloatingWebActivity.startActivity(activity, getPageUrl(), false);
    }

    /**
     * Every button, the reporting one included, gets the same coordinates.
     */
    private void onPositionChanged(int x, int y) {
        for (FloatingButton button : buttons.values()) {
            button.updatePosition(x, y);
        }
    }
}
