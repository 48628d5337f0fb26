/*
 * Drives the basic calculator through the real activity by clicking its key views and reading the
 * display and formula TextViews. Before each test, open builds the activity and drains the main
 * looper, so the fragment's view exists. press clicks keys in order and drains the looper again,
 * so posted work has run before any assertion. The tests cover precedence, brackets, percent,
 * sign, erase and clear, result rounding, the capital-amount dialog and its refusal, history rows,
 * recreation with saved state, and key and result sounds.
 */
package com.mc.calculator.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mc.calculator.professional.app.ZYAppConstant;
import com.mc.calculator.professional.ui.home.CalculatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.common.base.module.repository.ProHistoryRepository;
import sound.SoundManager;

/** The basic calculator, opened as the app opens it (CalculatorActivity → ZYHomeFragment). */
@RunWith(RobolectricTestRunner.class)
public class BasicCalculatorTest {
    /**
     * Root view of the basic calculator fragment. It is set in open and taken again after
     * recreation, because the old view belongs to the destroyed activity.
     */
    private View basic;

    @Before
    public void open() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // Draining the main looper runs posted work before the fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        basic = activity.calculatorFragment.basicCalcFragment.getView();
    }

    private void press(int... ids) {
        for (int id : ids) {
            basic.findViewById(id).performClick();
        }
        // The looper is drained once, after all clicks, so any work posted by a key has finished
        // before the display is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String display() {
        return ((TextView) basic.findViewById(R.id.et_ca_input)).getText().toString();
    }

    @Test
    public void precedenceAndBrackets() {
        // Multiplication must bind first: 3×4 = 12, then 12+12 = 24. Evaluated left to right, it
        // would give 15×4 = 60.
        press(R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_add, R.id.calc_btn_3, R.id.calc_btn_mul, R.id.calc_btn_4, R.id.calc_btn_equal);
        assertEquals("24", display());
        assertEquals("12+3×4=", ((TextView) basic.findViewById(R.id.tv_ca_formula)).getText().toString());
        // a second "=" right after the result adds no history row
        press(R.id.calc_btn_equal);
        assertEquals(1, ProHistoryRepository.INSTANCE.getAll().size());
        assertEquals("24", ProHistoryRepository.INSTANCE.getAll().get(0).getResult());

        // one bracket key: opens, then closes after an operand
        press(R.id.calc_btn_clear, R.id.calc_btn_brackets, R.id.calc_btn_1, R.id.calc_btn_add, R.id.calc_btn_2,
                R.id.calc_btn_brackets, R.id.calc_btn_mul, R.id.calc_btn_3, R.id.calc_btn_equal);
        // The first bracket press opens a bracket and the second closes it after the operand 2, so
        // the input is (1+2)×3 = 9.
        assertEquals("9", display());
    }

    /** Recreated with its saved state (e.g. after a rotation), the screen holds one calculator again, and it works. */
    @Test
    public void recreatedScreenHoldsOneCalculator() {
        ActivityController<CalculatorActivity> controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate hands the saved state to a new activity instance, which must restore its
        // fragments instead of adding a second set.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> fragments = new ArrayList<>();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            fragments.add(fragment.getClass().getSimpleName());
        }
        // Exactly these two fragments, in this order, prove that no duplicate home or basic
        // fragment was added next to the restored ones.
        assertEquals(Arrays.asList("ZYHomeFragment", "ZYBasicCalcFragment"), fragments);
        basic = controller.get().calculatorFragment.basicCalcFragment.getView();
        press(R.id.calc_btn_2, R.id.calc_btn_add, R.id.calc_btn_3, R.id.calc_btn_equal);
        assertEquals("5", display());
    }

    @Test
    public void percentSignEraseAndClear() {
        // 9, 8 and erase leave 9; the sign key turns it into -9.
        press(R.id.calc_btn_9, R.id.calc_btn_8, R.id.calc_btn_erase, R.id.calc_btn_sign);
        assertEquals("-9", display());
        press(R.id.calc_btn_add, R.id.calc_btn_5, R.id.calc_btn_0, R.id.calc_btn_percent, R.id.calc_btn_equal);
        // Here 50% becomes 0.5, so -9 + 0.5 = -8.5.
        assertEquals("-8.5", display());
        press(R.id.calc_btn_5, R.id.calc_btn_0, R.id.calc_btn_percent, R.id.calc_btn_sign);
        // Typing after a shown result starts new input: 50% gives 0.5, and the sign key makes it
        // -0.5.
        assertEquals("-0.5", display());
        press(R.id.calc_btn_clear);
        assertEquals("0", display());
        // Clear resets the display to 0 and also empties the formula line.
        assertEquals("", ((TextView) basic.findViewById(R.id.tv_ca_formula)).getText().toString());
    }

    @Test
    public void resultRoundedToTheDecimalPlacesSetting() {
        ZYAppConstant.getInstance().setPointPosition(0); // 智能
        press(R.id.calc_btn_2, R.id.calc_btn_div, R.id.calc_btn_3, R.id.calc_btn_equal);
        // With setting 0, 2÷3 shows all the digits of the double. Continuing with ×3 from that
        // result shows 2, so the result feeds the next expression.
        assertEquals("0.6666666666666667", display());
        press(R.id.calc_btn_mul, R.id.calc_btn_3, R.id.calc_btn_equal);
        assertEquals("2", display());
    }

    @Test
    public void capitalDialogAndItsRefusal() {
        // The input is 1234.5, and the capital key opens a dialog with the amount in Chinese
        // financial numerals: 1234 yuan and 5 jiao.
        press(R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4, R.id.calc_btn_decimal, R.id.calc_btn_5,
                R.id.calc_btn_capital);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("壹仟贰佰叁拾肆元伍角", ((TextView) dialog.findViewById(R.id.tv_capital_amount)).getText().toString());
        dialog.findViewById(R.id.tv_capital_close).performClick();
        assertFalse(dialog.isShowing());

        // After 1÷0 the display is not a number, so the capital key shows a toast instead of a
        // dialog.
        press(R.id.calc_btn_1, R.id.calc_btn_div, R.id.calc_btn_0, R.id.calc_btn_equal, R.id.calc_btn_capital);
        assertEquals("不是数字格式！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyPressReachesSoundManagerAndTheResultIsSpoken() {
        // SoundManager holds its SoundPool in a static field. clearPlayed drops the records of
        // earlier sounds, so only the next key press is checked.
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        pool.clearPlayed();
        press(R.id.calc_btn_7);
        assertTrue(pool.wasResourcePlayed(R.raw.num_7));
        // The same key press also starts vibration.
        assertTrue(shadowOf(SoundManager.vibrator).isVibrating());

        press(R.id.calc_btn_add, R.id.calc_btn_5, R.id.calc_btn_equal);
        // Clearing after 7+5= leaves in the record only the sounds that play while the result is
        // spoken.
        pool.clearPlayed();
        // 12 is spoken 壹, 拾, 贰, one character every 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(pool.wasResourcePlayed(R.raw.num_1));
        assertTrue(pool.wasResourcePlayed(R.raw.num_shi));
    }
}
