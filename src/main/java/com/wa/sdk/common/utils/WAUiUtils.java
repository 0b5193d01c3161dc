/*
 * Activity and window helpers: finding the Activity behind a wrapped context, checking that it is
 * alive, converting dp to pixels, and laying windows out edge to edge or full screen.
 * getActivityByContext and isActivityAlive build on getActivityByContextIgnoreAlive, so all three
 * unwrap contexts the same way.
 */
package com.wa.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class WAUiUtils {

    private WAUiUtils() {
    }

    /**
     * @return the Activity behind the context, alive or not, or null when there is none
     */
    public static Activity getActivityByContextIgnoreAlive(Context context) {
        // Peels ContextWrapper layers, such as a theme wrapper around an Activity; an application
        // context ends the loop with null once its non-wrapper base is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * @return the Activity behind the context while it is alive, else null
     */
    public static Activity getActivityByContext(Context context) {
        Activity activity = getActivityByContextIgnoreAlive(context);
        // An Activity that is finishing or already destroyed counts as gone.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() ? activity : null;
    }

    public static boolean isActivityAlive(Context context) {
        return getActivityByContext(context) != null;
    }

    public static int dp2px(float dp) {
        // Uses the system density and adds 0.5 before the cast to round; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Lets the activity draw behind the status and navigation bars.
     */
    public static void enableEdge2Edge(Activity activity) {
        // From API 30 the window call takes over from the system UI flags; older versions use the
        // flags to lay the content out under the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.getWindow().setDecorFitsSystemWindows(false);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * Shows the window over the whole screen, display cutout included, with the system bars hidden
     * until swiped in. A given content view is padded so that it stays clear of the cutout.
     */
    public static void setInsetsFullScreen(Window window, View contentView) {
        if (window == null) {
            return;
        }
        // Cutout mode exists from API 28; SHORT_EDGES lets content reach into a cutout on the
        // short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // IMMERSIVE_STICKY lets the hidden bars come back on a swipe and hide again by themselves.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (contentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This replaces any listener the content view had; it pads the view by the cutout's
            // safe insets and returns the insets unconsumed, so the children still receive them.
            contentView.setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.getDisplayCutout() != null) {
                    v.setPadding(insets.getDisplayCutout().getSafeInsetLeft(), insets.getDisplayCutout().getSafeInsetTop(),
                            insets.getDisplayCutout().getSafeInsetRight(), insets.getDisplayCutout().getSafeInsetBottom());
                }
                return insets;
            });
        }
    }
}
