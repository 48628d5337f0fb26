package com.mc.calculator.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mc.calculator.professional.dialog.ZYShowDialog;
import com.mc.calculator.professional.ui.mine.ZYAboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21 about screen, J23 confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndDialogsTest {

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity about = Robolectric.buildActivity(ZYAboutUsActivity.class).setup().get();
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("V" + versionName, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void confirmCallsTheListenerOnceAndCancelDoesNot() {
        Activity host = Robolectric.buildActivity(ZYAboutUsActivity.class).setup().get();
        int[] calls = {0};
        ZYShowDialog dialog = new ZYShowDialog(host);
        dialog.setSureListener(() -> calls[0]++);
        dialog.show();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());
    }
}
