/*
 * Drives the mortgage screen under Robolectric. Each test types into one loan page (business,
 * provident fund or combined) and presses that page's start button. It then either builds the
 * result activity from the intent that was started, or checks the latest toast when the input is
 * refused. All helpers share the one activity built in setUp. start must run after the fields are
 * filled, and it consumes the next started intent, so each call sees only what its own click
 * started.
 */
package com.mc.calculator.professional.ui.convert.mortgage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.calculator.professional.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The mortgage pages and their result screen. */
@RunWith(RobolectricTestRunner.class)
public class ZYMortgageActivityTest {

    private ZYMortgageActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ZYMortgageActivity.class).setup().get();
    }

    private View page(int index) {
        // mViews holds the pages in order, as the field ids used with them show: index 0 is the
        // business page, 1 the provident fund page and 2 the combined page.
        return activity.mViews.get(index);
    }

    private void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Clicks a start button (after a pause, past any double-click filter) and opens the result it started, or returns null. */
    private ZYMortgageResultActivity start(View page, int buttonId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so a later call sees only starts
        // made after this click; null means the page refused the input and started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The result screen is built from exactly the intent and extras the mortgage page sent.
        return next == null ? null : Robolectric.buildActivity(ZYMortgageResultActivity.class, next).setup().get();
    }

    private static String text(ZYMortgageResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void businessLoanBothMethods() {
        View business = page(0);
        // Amounts are in units of ten thousand: 100 here shows as a loan total of 1000000.00
        // below.
        type(business, R.id.et_mor_amount, "100");
        type(business, R.id.et_mor_rate, "4.9");
        type(business, R.id.et_mor_time, "30");

        ZYMortgageResultActivity result = start(business, R.id.bt_start_1);
        assertEquals("1000000.00", text(result, R.id.tv_loan_total));
        assertEquals("360", text(result, R.id.tv_months));
        // Equal monthly payment: with monthly rate r = 0.049 / 12 ≈ 0.0040833 over 360 months,
        // 1000000 × r(1+r)^360 / ((1+r)^360 − 1) ≈ 5307.267.
        assertEquals("5307.27", text(result, R.id.tv_monthly));
        // Interest is 360 × the unrounded payment less the loan, 1910616.19 − 1000000; using the
        // rounded 5307.27 would give 910617.20 instead.
        assertEquals("910616.19", text(result, R.id.tv_total_interest));
        // The monthly-decrease row belongs to the equal-principal method, so it stays hidden for
        // equal payments.
        assertEquals(View.GONE, result.findViewById(R.id.ll_decrease).getVisibility());

        // Switching the repayment method keeps the typed fields, so the same loan is recomputed.
        business.findViewById(R.id.rb_way_2).performClick();
        result = start(business, R.id.bt_start_1);
        // Equal principal, first month: 1000000 / 360 = 2777.78 of principal plus 1000000 ×
        // 0.0040833 = 4083.33 of interest.
        assertEquals("6861.11", text(result, R.id.tv_monthly));
        // Each month's interest falls by the principal repaid times the monthly rate: 2777.78 ×
        // 0.0040833 ≈ 11.34.
        assertEquals("11.34", text(result, R.id.tv_decrease));
        // Total interest is 1000000 × 0.0040833 × 361 / 2 = 737041.67.
        assertEquals("737041.67", text(result, R.id.tv_total_interest));
        assertEquals("1737041.67", text(result, R.id.tv_total_repay));
    }

    @Test
    public void combinedLoanAddsBothLoans() {
        activity.findViewById(R.id.mor_btn_combination).performClick();
        View combined = page(2);
        type(combined, R.id.et_mor_bus_amount, "50");
        type(combined, R.id.et_mor_bus_rate, "4.9");
        type(combined, R.id.et_mor_fund_amount, "50");
        type(combined, R.id.et_mor_fund_rate, "3.25");
        type(combined, R.id.et_mor_com_time, "30");

        ZYMortgageResultActivity result = start(combined, R.id.bt_start_3);
        // 50 + 50 ten-thousand units add up to 1000000.00.
        assertEquals("1000000.00", text(result, R.id.tv_loan_total));
        // 2653.63 (business) + 2176.03 (fund)
        assertEquals("4829.67", text(result, R.id.tv_monthly));
        // Half of the business-only interest (455308.10) plus about 283371.37 for the fund half at
        // 3.25 %.
        assertEquals("738679.47", text(result, R.id.tv_total_interest));
    }

    @Test
    public void refusals() {
        View business = page(0);
        // With every field empty the page refuses, asking for the loan amount.
        assertNull(start(business, R.id.bt_start_1));
        assertEquals("请输入贷款金额！", ShadowToast.getTextOfLatestToast());

        type(business, R.id.et_mor_amount, "100");
        type(business, R.id.et_mor_rate, "4.9");
        type(business, R.id.et_mor_time, "31");
        // 31 years is past the 30-year cap.
        assertNull(start(business, R.id.bt_start_1));
        assertEquals("贷款期限最高为30年！", ShadowToast.getTextOfLatestToast());
        // A term too large for an int still gets the 30-year message rather than the
        // invalid-number one.
        type(business, R.id.et_mor_time, "99999999999");
        assertNull(start(business, R.id.bt_start_1));
        assertEquals("贷款期限最高为30年！", ShadowToast.getTextOfLatestToast());
        // A fractional term is refused as an invalid number.
        type(business, R.id.et_mor_time, "2.5");
        assertNull(start(business, R.id.bt_start_1));
        assertEquals("输入的数字不合法！", ShadowToast.getTextOfLatestToast());

        // A rate with a letter in it is refused even though the term is valid.
        type(business, R.id.et_mor_rate, "4.9a");
        type(business, R.id.et_mor_time, "30");
        assertNull(start(business, R.id.bt_start_1));
        assertEquals("输入的数字不合法！", ShadowToast.getTextOfLatestToast());

        View fund = page(1);
        // 101 is over the fund cap of 100 ten-thousand units, but with the fractional term the
        // invalid-number message wins, so the number check runs before the cap.
        type(fund, R.id.et_mor_provident_fund_amount, "101");
        type(fund, R.id.et_mor_provident_fund_rate, "3.25");
        type(fund, R.id.et_mor_provident_fund_time, "2.5");
        assertNull(start(fund, R.id.bt_start_2));
        assertEquals("输入的数字不合法！", ShadowToast.getTextOfLatestToast());
        // With a whole term the cap message appears.
        type(fund, R.id.et_mor_provident_fund_time, "30");
        assertNull(start(fund, R.id.bt_start_2));
        assertEquals("公积金贷款金额最高为100w元！", ShadowToast.getTextOfLatestToast());

        View combined = page(2);
        type(combined, R.id.et_mor_bus_amount, "50");
        type(combined, R.id.et_mor_bus_rate, "4.9");
        type(combined, R.id.et_mor_fund_amount, "50");
        type(combined, R.id.et_mor_fund_rate, "3.25");
        // The combined page refuses a fractional term in the same way.
        type(combined, R.id.et_mor_com_time, "2.5");
        assertNull(start(combined, R.id.bt_start_3));
        assertEquals("输入的数字不合法！", ShadowToast.getTextOfLatestToast());
    }
}
