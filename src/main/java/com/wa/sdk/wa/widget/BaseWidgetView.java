/*
 * Common FrameLayout parent that declares only the Context constructor, so its views are built in
 * code.
 */
package com.wa.sdk.wa.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the SDK's compound views, which inflate their own layout into themselves.
 */
public class BaseWidgetView extends FrameLayout {

    public BaseWidgetView(Context context) {
        super(context);
    }
}
