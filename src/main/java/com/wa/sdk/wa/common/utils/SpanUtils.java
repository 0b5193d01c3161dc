/*
 * Collects pieces into one SpannableStringBuilder and remembers where the latest piece starts, so
 * a following setClickSpan covers just that piece; create hands the result to the TextView.
 */
package com.wa.sdk.wa.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds a TextView's text piece by piece; a click span applies to the piece appended last.
 */
public class SpanUtils {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start offset of the piece appended last; 0 before any append, so a click span set then
     * covers nothing.
     */
    private int lastStart;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setClickSpan(final int color, final boolean underline, final View.OnClickListener listener) {
        // Exclusive bounds keep later appends outside the span; after append("Read ") and
        // append("terms") the span covers offsets 5 to 10.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(underline);
            }
        }, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Puts the text built into the TextView.
     */
    public void create() {
        // Click spans only react to touches when the TextView has a movement method such as
        // LinkMovementMethod.
        textView.setText(builder);
    }
}
