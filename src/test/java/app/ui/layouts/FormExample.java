/*
 * Builds a vertical form with one hinted text field per given hint, in argument order, and then a
 * progress bar whose maximum is the number of fields.
 */
package app.ui.layouts;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public final class FormExample {
    // One input field per hint, stacked over a horizontal progress bar.
    public static LinearLayout buildForm(Context context, String... hints) {
        // An empty hint list throws LayoutException, so no form is ever built with only a bar and
        // a maximum of zero.
        if (hints.length == 0) {
            throw new LayoutException("a form needs at least one field");
        }
        LinearLayout form = VerticalLayoutFactory.INSTANCE.invoke(context);
        for (String hint : hints) {
            EditText field = EditTextFactory.INSTANCE.invoke(context);
            field.setHint(hint);
            form.addView(field);
        }
        ProgressBar progress = ProgressBarFactory.INSTANCE.invoke(context);
        progress.setMax(hints.length);
        form.addView(progress);
        return form;
    }
}
