/*
 * Builds a full-screen dialog in code, with a header row holding the title and a close button, and
 * a WebView under it that loads the given URL. show(title, url) builds the views, sets the dismiss
 * listener and then shows the dialog. When the dialog goes away, the callback, if one was set,
 * gets code 200 and "Closed". The static show makes a dialog without a callback, so no one is told
 * when that dialog closes.
 */
package com.wa.sdk.wa;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;

/**
 * A full-screen dialog that shows a web page (a policy) under its title, with a close button. The
 * callback hears when the player closes it.
 */
public class PolicyWebDialog extends Dialog {
    /**
     * Read only in the dismiss listener, so a callback set any time before the dialog closes is
     * heard.
     */
    private WACallback<WAResult> mCallback;

    public PolicyWebDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    public static void show(Context context, String title, String url) {
        new PolicyWebDialog(context).show(title, url);
    }

    public void setCallback(WACallback<WAResult> callback) {
        mCallback = callback;
    }

    public void show(String title, String url) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18f);
        // Zero width with weight 1 gives the title all the header width that the close button
        // leaves.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button close = new Button(context);
        close.setText(R.string.wa_sdk_close);
        close.setOnClickListener(v -> dismiss());
        header.addView(close);
        root.addView(header);
        WebView webView = new WebView(context);
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of going to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // Zero height with weight 1 gives the page all the height below the header.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Every dismiss, whether from the close button or from Back (which cancels and then
        // dismisses), reports the same success.
        setOnDismissListener(dialog -> {
            if (mCallback != null) {
                mCallback.onSuccess(200, "Closed", new WAResult<>(200, "Closed"));
            }
        });
        show();
    }
}
