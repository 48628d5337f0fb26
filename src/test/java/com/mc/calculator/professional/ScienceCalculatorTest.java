/*
 * Exercises the science calculator after switching to its tab in the calculator activity. open
 * keeps three root views: the main pad, which holds the display, digits and equals, and the views
 * of the two function-page fragments. press takes the pad to click on, because each key belongs to
 * exactly one of these views. The tests cover trigonometry in both angle modes, logarithms,
 * factorial, powers, roots, mod, and which results are saved to HistoryRepository.
 */
package com.mc.calculator.professional;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mc.calculator.professional.bean.ZYHistory;
import com.mc.calculator.professional.ui.home.CalculatorActivity;
import com.mc.calculator.professional.ui.home.ZYScienceCalcFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import lib.common.base.module.repository.HistoryRepository;

/** The science calculator, reached by its tab, with the keys of its main pad and both function pages. */
@RunWith(RobolectricTestRunner.class)
public class ScienceCalculatorTest {
    private View main;
    private View first;
    private View second;

    @Before
    public void open() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab switch is drained before the science fragment and its pages are read, so their
        // views exist.
        activity.findViewById(R.id.tv_science).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZYScienceCalcFragment science = activity.calculatorFragment.scienceCalcFragment;
        main = science.getView();
        first = science.getFirstKindFragment().getView();
        second = science.getSecondKindFragment().getView();
    }

    private void press(View pad, int... ids) {
        for (int id : ids) {
            pad.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String display() {
        return ((TextView) main.findViewById(R.id.et_ca_input)).getText().toString();
    }

    @Test
    public void functionsInBothAngleModes() {
        // The calculator starts in degrees: sin 30 gives 0.5, and sin⁻¹ 0.5 gives 30.
        press(first, R.id.calc_btn_sin);
        press(main, R.id.calc_btn_3, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals("0.5", display());
        press(first, R.id.calc_btn_sin_1);
        press(main, R.id.calc_btn_0, R.id.calc_btn_decimal, R.id.calc_btn_5, R.id.calc_btn_equal);
        assertEquals("30", display());

        // The angle key switches to radians, changes its own label to match, and shows a toast.
        press(main, R.id.calc_btn_angle);
        assertEquals("弧度制", ((TextView) main.findViewById(R.id.calc_btn_angle)).getText().toString());
        assertEquals("已切换到弧度制", ShadowToast.getTextOfLatestToast());
        // In radians, sin(π/2) = 1.
        press(first, R.id.calc_btn_sin, R.id.calc_btn_π);
        press(main, R.id.calc_btn_div, R.id.calc_btn_2, R.id.calc_btn_equal);
        assertEquals("1", display());

        // lg is the base-10 logarithm, so lg 100 = 2. ln, found on the second page, gives ln e =
        // 1.
        press(main, R.id.calc_btn_lg, R.id.calc_btn_1, R.id.calc_btn_0, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals("2", display());
        press(second, R.id.calc_btn_ln);
        press(main, R.id.calc_btn_e, R.id.calc_btn_equal);
        assertEquals("1", display());
    }

    @Test
    public void factorialPowerRootsAndMod() {
        // 5 followed by calc_btn_negate gives 120, which is 5 factorial.
        press(main, R.id.calc_btn_5, R.id.calc_btn_negate, R.id.calc_btn_equal);
        assertEquals("120", display());
        press(main, R.id.calc_btn_2);
        // The power key on the second page takes 2 as its base, and 10 then gives 2¹⁰ = 1024.
        press(second, R.id.calc_btn_power);
        press(main, R.id.calc_btn_1, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals("1024", display());
        // calc_btn_prescribe on the main pad gives the square root: √9 = 3.
        press(main, R.id.calc_btn_prescribe, R.id.calc_btn_9, R.id.calc_btn_equal);
        assertEquals("3", display());
        // calc_btn_prescribe_3 gives the cube root: ∛27 = 3.
        press(second, R.id.calc_btn_prescribe_3);
        press(main, R.id.calc_btn_2, R.id.calc_btn_7, R.id.calc_btn_equal);
        assertEquals("3", display());
        press(main, R.id.calc_btn_7);
        // mod takes the remainder: 7 mod 3 = 1.
        press(second, R.id.calc_btn_mod);
        press(main, R.id.calc_btn_3, R.id.calc_btn_equal);
        assertEquals("1", display());
    }

    @Test
    public void numericResultIsSavedToTheScienceHistory() {
        press(main, R.id.calc_btn_3);
        // calc_btn_X_2 squares the 3 before it, giving 9.
        press(second, R.id.calc_btn_X_2);
        press(main, R.id.calc_btn_equal);
        // an error is not a number: shown, but not saved
        press(main, R.id.calc_btn_1, R.id.calc_btn_div, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals("错误", display());

        // The rows come from HistoryRepository, which holds this calculator's history.
        List<ZYHistory> rows = HistoryRepository.INSTANCE.getAll();
        assertEquals(1, rows.size());
        // The stored detail is the formula with a trailing equals sign, written with a superscript
        // 2.
        assertEquals("3²=", rows.get(0).getDetail());
        assertEquals("9", rows.get(0).getResult());
    }
}
