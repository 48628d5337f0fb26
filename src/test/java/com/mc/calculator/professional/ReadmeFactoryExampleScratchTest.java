package com.mc.calculator.professional;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.ui.layouts.EditTextFactory;
import app.ui.layouts.LayoutException;
import app.ui.layouts.ProgressBarFactory;
import app.ui.layouts.VerticalLayoutFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadmeFactoryExampleScratchTest {

    // ---- README example begins ----
    /** A sign-up form: two fields stacked over a horizontal progress bar. */
    static LinearLayout buildForm(Context context, String... hints) {
        if (hints.length == 0) {
            throw new LayoutException("a form needs at least one field");
        }
        LinearLayout form = VerticalLayoutFactory.INSTANCE.invoke(context);   // vertical _LinearLayout
        for (String hint : hints) {
            EditText field = EditTextFactory.INSTANCE.invoke(context);        // a fresh EditText
            field.setHint(hint);
            form.addView(field);
        }
        ProgressBar progress = ProgressBarFactory.INSTANCE.invoke(context);   // horizontal bar, not a spinner
        progress.setMax(hints.length);
        form.addView(progress);
        return form;
    }
    // ---- README example ends ----

    @Test
    public void builds() {
        LinearLayout form = buildForm(RuntimeEnvironment.getApplication(), "姓名", "手机号");
        assertEquals(3, form.getChildCount());
        assertEquals(LinearLayout.VERTICAL, form.getOrientation());
        try {
            buildForm(RuntimeEnvironment.getApplication());
        } catch (LayoutException expected) {
            return;
        }
        throw new AssertionError();
    }
}
