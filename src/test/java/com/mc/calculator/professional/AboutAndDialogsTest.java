/*
 * Robolectric tests for four pieces of UI: the about screen, the usage-animation screen, the
 * confirm/cancel dialog and the FormExample builder. Each test builds its own activity or layout
 * and keeps no fields, so the tests do not depend on one another. Robolectric's setup() moves an
 * activity through create, start and resume, so its views are inflated before the tests look them
 * up. The dialog test shows one dialog instance twice, so it can check each button separately
 * against the same listener.
 */
package com.mc.calculator.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mc.calculator.professional.dialog.ZYStyleShowDialog;
import com.mc.calculator.professional.ui.mine.ZYAboutUsActivity;
import com.mc.calculator.professional.ui.mine.ZYUsageDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ui.layouts.FormExample;
import app.ui.layouts.LayoutException;

/** The about screen, the usage animation, the confirm dialog and the README's form. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndDialogsTest {

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity about = Robolectric.buildActivity(ZYAboutUsActivity.class).setup().get();
        // The expected version text is read from the package info at run time, so the check
        // follows whatever versionName the build carries.
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("V" + versionName, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // Clicking the back arrow must call finish; isFinishing reports true once finish has been
        // requested.
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void usageAnimationRunsUntilTheScreenIsDestroyed() {
        // The controller is kept, rather than only the activity, so the test can later drive the
        // destroy step on this same activity.
        ActivityController<ZYUsageDialogActivity> usage = Robolectric.buildActivity(ZYUsageDialogActivity.class).setup();
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) usage.get().findViewById(R.id.iv_usage_anim)).getDrawable();
        assertTrue(animation.isRunning());
        // The drawable reference was taken before destroy, so the assertion sees the same
        // animation stopped by the screen's teardown.
        usage.destroy();
        assertFalse(animation.isRunning());
    }

    @Test
    public void confirmCallsTheListenerOnceAndCancelDoesNot() {
        Activity host = Robolectric.buildActivity(ZYAboutUsActivity.class).setup().get();
        // A one-element array lets the lambda count calls, because a lambda cannot assign a
        // captured local variable.
        int[] calls = {0};
        ZYStyleShowDialog dialog = new ZYStyleShowDialog(host);
        dialog.setSureListener(() -> calls[0]++);
        dialog.show();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());

        // The dialog is shown again so that cancel can be checked on its own: the count stays at
        // one and the dialog closes.
        dialog.show();
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void formHasAFieldPerHintOverABarOfThatMax() {
        LinearLayout form = FormExample.buildForm(RuntimeEnvironment.getApplication(), "姓名", "手机号");
        assertEquals(LinearLayout.VERTICAL, form.getOrientation());
        // Two hints give three children: the two fields first, then the progress bar.
        assertEquals(3, form.getChildCount());
        assertEquals("姓名", ((EditText) form.getChildAt(0)).getHint().toString());
        assertEquals("手机号", ((EditText) form.getChildAt(1)).getHint().toString());
        assertEquals(2, ((ProgressBar) form.getChildAt(2)).getMax());
        // Calling with no hints at all must throw LayoutException.
        assertThrows(LayoutException.class, () -> FormExample.buildForm(RuntimeEnvironment.getApplication()));
    }
}
