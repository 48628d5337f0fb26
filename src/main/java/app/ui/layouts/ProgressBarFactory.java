/*
 * Kotlin function object giving a fresh horizontal ProgressBar per Context; INSTANCE is a shared
 * copy.
 */
package app.ui.layouts;

import android.content.Context;
import android.widget.ProgressBar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 说明：水平进度条
 */

public final class ProgressBarFactory extends Lambda<ProgressBar> implements Function1<Context, ProgressBar> {

    public static final ProgressBarFactory INSTANCE = new ProgressBarFactory();

    public ProgressBarFactory() {
        super(1);
    }

    @Override
    public ProgressBar invoke(Context ctx) {
        // Passing the horizontal style attribute, with no XML attributes, replaces the default
        // spinning circle.
        return new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
    }
}
