/*
 * Tests the first-start agreement dialog of the splash screen against the local stub server.
 * Agreeing stores consent, after which the app fetches the agreement links and an account key in
 * the background and saves them in MMKV. Declining finishes the screen without storing consent.
 */
package com.mc.calculator.professional.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.util.MmkvUtil;

import lib.common.core.core.config.AgreementSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityZsTest {

    /** First start: 同意 stores consent, the server's agreement links and the account key. */
    @Test
    public void agreeStoresConsentLinksAndTheKey() throws InterruptedException {
        // start returns the server's base address, which every stored link begins with.
        String server = StubServer.start();
        Robolectric.buildActivity(SplashActivityZs.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        String[] keys = {"privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement"};
        // Polls up to 500 × 20 ms, about 10 s, until both the last link and the key are stored;
        // the other three links are only checked once these two have appeared.
        for (int i = 0; i < 500 && (MmkvUtil.INSTANCE.getString(keys[3]) == null || MmkvUtil.INSTANCE.getString("appkey") == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(AgreementSettings.INSTANCE.isAgreeProtocol());
        assertEquals(server + "pages/privacy.html", MmkvUtil.INSTANCE.getString(keys[0]));
        assertEquals(server + "pages/user.html", MmkvUtil.INSTANCE.getString(keys[1]));
        assertEquals(server + "pages/sdk-list.html", MmkvUtil.INSTANCE.getString(keys[2]));
        assertEquals(server + "pages/detailed-list.html", MmkvUtil.INSTANCE.getString(keys[3]));
        // The key's value comes from the server, so only that it is non-empty is checked.
        assertFalse(MmkvUtil.INSTANCE.getString("appkey").isEmpty());
    }

    @Test
    public void declineClosesWithoutConsent() {
        StubServer.start();
        SplashActivityZs splash = Robolectric.buildActivity(SplashActivityZs.class).setup().get();
        // Declines in the agreement dialog shown at start.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(AgreementSettings.INSTANCE.isAgreeProtocol());
    }
}
