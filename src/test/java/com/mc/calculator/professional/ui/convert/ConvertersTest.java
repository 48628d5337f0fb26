/*
 * Checks the 大写金额 and 进制转换 converters reached from the 更多功能 screen, CovertActivity. open taps an
 * entry on that screen and builds the activity from the intent the tap started. tap then clicks
 * keypad keys and drains the main looper before the displayed text is read. The amount test covers
 * digit grouping, the limit of two decimals, erase and clear. The base test covers converting
 * between bases, fractions, and switching which field takes input.
 */
package com.mc.calculator.professional.ui.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.ui.convert.amount.ZYCapitalizedAmountActivity;
import com.mc.calculator.professional.ui.convert.base.ZYBaseConversionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 更多功能 opens 大写金额 and 进制转换, which convert what the keypad types. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    /** Opens the 更多功能 screen, taps the entry and starts the activity it asked for. */
    private static <T extends Activity> T open(int entry, Class<T> type) {
        CovertActivity more = Robolectric.buildActivity(CovertActivity.class).setup().get();
        more.findViewById(entry).performClick();
        // getNextStartedActivity consumes the intent the entry started, so the converter is built
        // with exactly what the entry sent.
        return Robolectric.buildActivity(type, shadowOf(more).getNextStartedActivity()).setup().get();
    }

    private static void tap(Activity on, int... ids) {
        for (int id : ids) {
            on.findViewById(id).performClick();
        }
        // Idling once after all clicks lets posted display updates run before any text is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    @Test
    public void capitalizedAmount() {
        ZYCapitalizedAmountActivity a = open(R.id.tv_capital_amount, ZYCapitalizedAmountActivity.class);
        tap(a, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4, R.id.calc_btn_decimal,
                R.id.calc_btn_5, R.id.calc_btn_6, R.id.calc_btn_7);
        // Typing 1234.567 shows 1,234.56: a comma groups thousands and the third decimal 7 is
        // refused.
        assertEquals("1,234.56", text(a, R.id.tv_amount));
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", text(a, R.id.tv_cap_amount));

        tap(a, R.id.calc_btn_erase);
        assertEquals("1,234.5", text(a, R.id.tv_amount)); // the refused third decimal left nothing to erase

        tap(a, R.id.calc_btn_clear);
        // After clear, the capital field shows the zero amount.
        assertEquals("零元整", text(a, R.id.tv_cap_amount));
        tap(a, R.id.calc_btn_1, R.id.calc_btn_0, R.id.calc_btn_0);
        assertEquals("壹佰元整", text(a, R.id.tv_cap_amount));
    }

    private static void pickBase(Activity on, int field, int base) {
        tap(on, field);
        // The base dialog is the latest one shown; tapping an option closes it and converts.
        ShadowDialog.getLatestDialog().findViewById(base).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baseConversion() {
        ZYBaseConversionActivity a = open(R.id.tv_base_conversion, ZYBaseConversionActivity.class);
        assertEquals("十进制", text(a, R.id.tv_top_base));
        tap(a, R.id.calc_btn_2, R.id.calc_btn_5, R.id.calc_btn_5);
        // The lower field defaults to base 16, where decimal 255 reads FF.
        assertEquals("FF", text(a, R.id.tv_down_value));

        pickBase(a, R.id.tv_down_base, R.id.tv_base_2);
        // With base 2 below, the same 255 reads as eight ones.
        assertEquals("11111111", text(a, R.id.tv_down_value));
        tap(a, R.id.calc_btn_clear, R.id.calc_btn_0, R.id.calc_btn_decimal, R.id.calc_btn_5);
        // Decimal 0.5 is one half, written 0.1 in base 2.
        assertEquals("0.1", text(a, R.id.tv_down_value));

        // The lower field (二进制) becomes the input: only 0 and 1 stay enabled.
        tap(a, R.id.tv_down_value);
        assertTrue(a.findViewById(R.id.calc_btn_1).isEnabled());
        assertFalse(a.findViewById(R.id.calc_btn_2).isEnabled());
        assertFalse(a.findViewById(R.id.calc_btn_9).isEnabled());
        assertFalse(a.findViewById(R.id.calc_btn_hex_a).isEnabled());
        tap(a, R.id.calc_btn_1, R.id.calc_btn_1, R.id.calc_btn_decimal, R.id.calc_btn_1);
        // 11.1 in base 2 is 2 + 1 + 0.5, so the decimal field above shows 3.5.
        assertEquals("11.1", text(a, R.id.tv_down_value));
        assertEquals("3.5", text(a, R.id.tv_top_value));
    }
}
