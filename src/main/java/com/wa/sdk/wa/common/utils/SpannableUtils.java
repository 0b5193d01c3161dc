/*
 * Builds styled text by finding every match of a keyword pattern in one fixed string and attaching
 * click or foreground-colour spans to a shared SpannableStringBuilder. The outer class wraps a
 * TextView and passes each setClick or setColor call to its OnlySpan. complete() then puts the
 * built text into the view, so it must be called after all spans are added. onlySpan() returns the
 * inner builder on its own, for callers that set the text themselves.
 */
package com.wa.sdk.wa.common.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtils {

    private final TextView mTextView;
    private OnlySpan mOnlySpan;

    private SpannableUtils(TextView textView, String text) {
        mTextView = textView;
        mOnlySpan = new OnlySpan(text);
    }

    public static OnlySpan onlySpan(String text) {
        SpannableUtils utils = new SpannableUtils(null, text);
        return utils.mOnlySpan;
    }

    public static SpannableUtils with(TextView textView, String text) {
        return new SpannableUtils(textView, text);
    }

    public void complete() {
        mTextView.setText(mOnlySpan.get());
    }

    public SpannableUtils setClick(final String keyword, final ClickableSpan span) {
        mOnlySpan.Click(keyword, span);
        // LinkMovementMethod makes the TextView deliver taps to ClickableSpans; without it, clicks
        // on the keyword ranges do nothing.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public SpannableUtils setColor(final String keyword, final int color) {
        mOnlySpan.Color(keyword, color);
        return this;
    }

    public static class OnlySpan{

        private final String text;
        private final SpannableStringBuilder builder;

        public OnlySpan(String text) {
            this.text = text;
            this.builder = new SpannableStringBuilder(text);
        }

        /**
         * The keyword is compiled as a regular expression, so characters such as '.' or '(' act as
         * regex syntax. Each non-overlapping match reports its start (inclusive) and end
         * (exclusive) offsets; for example, "ab" on "abcab" yields (0,2) and then (3,5).
         */
        private void findKeyword(String s, String regex, FindKeywordCallback callback) {
            Pattern compile = Pattern.compile(regex);
            Matcher matcher = compile.matcher(s);

            while (matcher.find()) {
                callback.onFindResult(matcher.start(), matcher.end());
            }
        }

        public OnlySpan Click(final String keyword, final ClickableSpan span) {
            findKeyword(text, keyword, (start, end) -> {
                // A new wrapper is made for each match, so every range gets its own span object
                // while clicks and drawing go to the one span the caller supplied.
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        span.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        span.updateDrawState(ds);
                    }
                };
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
                // edge of the matched range.
                builder.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            });
            return this;
        }

        public OnlySpan Color(String keyword, final int color) {

            findKeyword(text, keyword, (start, end) -> {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            });

            return this;
        }

        public SpannableStringBuilder get() {
            return builder;
        }



    }

    private interface FindKeywordCallback {
        void onFindResult(int start, int end);
    }

}
