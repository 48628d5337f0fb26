/*
 * Tests account deregistration from the mine screen. setUp seeds one record in each history
 * repository, marks the agreement as accepted and sets the login type to 1. It then builds
 * MainActivity as well as the mine activity, so that both can be checked for finishing.
 * Deregistration passes two confirm dialogs, then shows a toast and waits 3 seconds before
 * clearing data and closing activities. Main-looper time is advanced by hand to land just before
 * and just after that delay.
 */
package com.mc.calculator.professional.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.app.ZYAppConstant;
import com.mc.calculator.professional.bean.ZYHistory;
import com.mc.calculator.professional.ui.MainActivity;
import com.mc.calculator.professional.ui.splash.SplashActivityZs;

import lib.common.base.module.repository.HistoryRepository;
import lib.common.base.module.repository.ProHistoryRepository;
import lib.common.core.core.config.AgreementSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZYMineActivityTest {
    private MainActivity main;
    private ZYMineActivity mine;

    @Before
    public void setUp() {
        StubServer.start();
        // One record in each repository, so the cancel test can check that both counts stay at 1.
        HistoryRepository.INSTANCE.insert(new ZYHistory(1, "1+1", "2", 1L, false));
        ProHistoryRepository.INSTANCE.insert(new ZYHistory(1, "2×3", "6", 2L, false));
        AgreementSettings.INSTANCE.setAgreeProtocol(true);
        // Login type starts at 1, which deregistration is expected to change to 2.
        ZYAppConstant.getInstance().setLoginType(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mine = Robolectric.buildActivity(ZYMineActivity.class).setup().get();
    }

    /** 注销账号 → 注销 → 确定: 3 s later the histories and flags are cleared and every activity is finished. */
    @Test
    public void twoStepDeregistrationClearsDataAndClosesEverything() {
        mine.findViewById(R.id.rl_account_unregist).performClick();
        // getLatestDialog returns the most recently shown dialog; that is how the second dialog is
        // told apart from the first below.
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("注销", ((TextView) first.findViewById(R.id.tv_sure)).getText().toString());
        first.findViewById(R.id.tv_sure).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) second.findViewById(R.id.tv_sure)).getText().toString());
        second.findViewById(R.id.tv_sure).performClick();
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());

        // 2.9 s of looper time is still short of the 3 s delay, so nothing has closed yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(mine.isFinishing());
        // 200 ms more passes 3 s, so the delayed clear-and-exit runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(HistoryRepository.INSTANCE.getAll().isEmpty());
        assertTrue(ProHistoryRepository.INSTANCE.getAll().isEmpty());
        assertFalse(ZYAppConstant.getInstance().isPrivacyChecked());
        assertEquals(2, ZYAppConstant.getInstance().getLoginType());
        assertTrue(mine.isFinishing());
        assertTrue(main.isFinishing());

        // the next start asks for the agreement again
        Robolectric.buildActivity(SplashActivityZs.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertNotNull(agreement.findViewById(R.id.tv_agree));
    }

    @Test
    public void cancelInTheFirstDialogChangesNothing() {
        mine.findViewById(R.id.rl_account_unregist).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.tv_cancel).performClick();
        // Four seconds pass the 3 s delay, showing that cancel scheduled nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertFalse(first.isShowing());
        // No second dialog was shown after the first.
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(1, HistoryRepository.INSTANCE.getAll().size());
        assertEquals(1, ProHistoryRepository.INSTANCE.getAll().size());
        // isPrivacyChecked reads true after setUp's setAgreeProtocol(true), and cancel leaves it
        // that way.
        assertTrue(ZYAppConstant.getInstance().isPrivacyChecked());
        assertEquals(1, ZYAppConstant.getInstance().getLoginType());
        assertFalse(mine.isFinishing());
        assertFalse(main.isFinishing());
    }
}
