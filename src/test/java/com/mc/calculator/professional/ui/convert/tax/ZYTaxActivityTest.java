/*
 * Tests the personal tax screen under Robolectric. The salary page takes a city and special
 * deductions from picker activities started for a result; the bonus page works out year-end bonus
 * tax. The click helper idles before each tap and runs the queued main-thread work after it. pick
 * must follow the click that started a picker, because it takes that pending start. Result screens
 * are built from the started intent and read through their text fields, while refused input starts
 * nothing and leaves a toast.
 */
package com.mc.calculator.professional.ui.convert.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.calculator.professional.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Salary tax with city and deduction pickers, year-end bonus tax. */
@RunWith(RobolectricTestRunner.class)
public class ZYTaxActivityTest {

    private ZYTaxActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ZYTaxActivity.class).setup().get();
    }

    private void click(Activity on, int id) {
        // Two seconds of looper time pass first, so back-to-back clicks are not taken as a double
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        on.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /** Opens the picker the tax screen started for a result, lets {@code pick} act on it and hands its result back. */
    private void pick(Class<? extends Activity> picker, java.util.function.Consumer<Activity> pick) {
        // Takes and removes the pending start-for-result; if no picker was started, request is
        // null and the next line throws a NullPointerException.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity opened = Robolectric.buildActivity(picker, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pick.accept(opened);
        // Hands the picker's result code and data to the tax activity under the same request
        // intent, as if the picker had just finished.
        shadowOf(activity).receiveResult(request.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    @Test
    public void salaryWithCityAndDeduction() {
        click(activity, R.id.tv_select_location);
        pick(ZYSelectCityActivity.class, city -> {
            ListView list = city.findViewById(R.id.lv_city);
            int pos = 0;
            while (!"北京".equals(list.getAdapter().getItem(pos))) pos++;
            list.performItemClick(null, pos, pos);
        });
        assertEquals("北京", text(activity, R.id.tv_select_location));
        // Choosing the city fills in its pension rates: 8 for the person and 20 for the employer.
        assertEquals("8", text(activity, R.id.et_personal_pension));
        assertEquals("20", text(activity, R.id.et_unit_pension));

        click(activity, R.id.tv_select_item);
        pick(ZYSelectItemActivity.class, items -> {
            RecyclerView rows = items.findViewById(R.id.rcv_special_item);
            rows.findViewHolderForAdapterPosition(0).itemView.performClick(); // 子女教育
            // The picker's selection reaches the tax screen when it is closed with its back icon.
            items.findViewById(R.id.iv_back).performClick();
        });
        // One chosen item worth 1000 a month shows as the summary.
        assertEquals("1项(1000元)", text(activity, R.id.tv_select_item));

        type(R.id.et_salary, "20000");
        click(activity, R.id.bt_start_1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(ZYTaxSalaryResultActivity.class, next).setup().get();
        // Personal contributions are 22.2 % of 20000, which is 4440.
        assertEquals("4440.00", text(result, R.id.tv_personal_total));
        // 20000 − 4440 − 5000 − 1000 deduction = 9560.
        assertEquals("9560.00", text(result, R.id.tv_taxable));
        // 9560 × 10 % − 210 = 746.
        assertEquals("746.00", text(result, R.id.tv_income_tax));
        // 20000 − 4440 − 746 = 14814.
        assertEquals("14814.00", text(result, R.id.tv_hand_salary));
    }

    private Activity bonus(String awards, String monthSalary) {
        // Fills both bonus fields and presses the bonus start button, then builds the result from
        // the started intent, or returns null when the input was refused.
        type(R.id.et_awards, awards);
        type(R.id.et_month_salary, monthSalary);
        click(activity, R.id.bt_start_2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(ZYTaxAwardsResultActivity.class, next).setup().get();
    }

    @Test
    public void bonusBandsAtTheEdge() {
        // Switches to the bonus page.
        click(activity, R.id.tax_btn_two);
        // 36000 / 12 = 3000: still the 3 % band
        assertEquals("1080.00", text(bonus("36000", "8000"), R.id.tv_incomeTax));
        // 36012 / 12 = 3001: 10 % less 210
        Activity result = bonus("36012", "8000");
        assertEquals("3391.20", text(result, R.id.tv_incomeTax));
        // 36012 − 3391.20 = 32620.80 left after tax.
        assertEquals("32620.80", text(result, R.id.tv_hand_salary));
    }

    @Test
    public void refusalOnEachPage() {
        // With no salary typed the page refuses and starts nothing.
        click(activity, R.id.bt_start_1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请输入税前工资！", ShadowToast.getTextOfLatestToast());

        // A zero bonus is refused on the bonus page.
        assertNull(bonus("0", "8000"));
        assertEquals("年终奖不能为0！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lonePointRefusedOnEachPage() {
        // A lone point is not taken as empty: it gets the cannot-be-zero message rather than the
        // please-enter one, so it counts as zero.
        type(R.id.et_salary, ".");
        click(activity, R.id.bt_start_1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("税前工资不能为0！", ShadowToast.getTextOfLatestToast());

        assertNull(bonus(".", "8000"));
        assertEquals("年终奖不能为0！", ShadowToast.getTextOfLatestToast());
        // The month-salary field gets the same treatment once the bonus is valid.
        assertNull(bonus("36000", "."));
        assertEquals("当月工资不能为0！", ShadowToast.getTextOfLatestToast());
    }
}
