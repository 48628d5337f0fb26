/*
 * Kotlin one-argument function object that builds a new, unstyled EditText for each Context passed
 * in.
 */
package app.ui.layouts;

import android.content.Context;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditTextFactory extends Lambda<EditText> implements Function1<Context, EditText> {

    public static final EditTextFactory INSTANCE = new EditTextFactory();

    public EditTextFactory() {
        // Arity 1 matches the single Context argument of invoke.
        super(1);
    }

    @Override
    public EditText invoke(Context ctx) {
        return new EditText(ctx);
    }
}
