/*
 * Kotlin function object building a new Anko _LinearLayout per Context, ready to stack children
 * top to bottom.
 */
package app.ui.layouts;

import android.content.Context;

import org.jetbrains.anko._LinearLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 说明：创建 VERTICAL 方向的 _LinearLayout。
 */
public final class VerticalLayoutFactory extends Lambda<_LinearLayout> implements Function1<Context, _LinearLayout> {

    public static final VerticalLayoutFactory INSTANCE = new VerticalLayoutFactory();

    public VerticalLayoutFactory() {
        super(1);
    }

    @Override
    public _LinearLayout invoke(Context ctx) {
        _LinearLayout layout = new _LinearLayout(ctx);
        // LinearLayout defaults to horizontal, so this call is what makes children stack
        // vertically.
        layout.setOrientation(_LinearLayout.VERTICAL);
        return layout;
    }
}
