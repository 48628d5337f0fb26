/*
 * Collects text in one builder per TextView: with starts it, append adds pieces in order, and
 * nothing reaches the view until create sets the whole text.
 */
package com.mc.calculator.professional.util;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

/** Builds a text from appended pieces and sets it on the TextView. */
public final class SpanUtils {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        builder.append(text);
        return this;
    }

    public SpannableStringBuilder create() {
        // Calling create again after more appends sets the full text again.
        textView.setText(builder);
        return builder;
    }
}
