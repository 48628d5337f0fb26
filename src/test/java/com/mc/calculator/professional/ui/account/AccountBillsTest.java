/*
 * Drives the account book through its screens. The month screen is ZYAccountActivity,
 * AppendBillActivity is the keypad for adding or editing a bill, and BillDetailsActivity shows one
 * bill. The helpers tap a view, take the intent the tap started for a result, and build that
 * screen from it. Robolectric does not send a finished screen's result back to its caller, so
 * tests pass each result back by hand with receiveResult. Bills are kept in storage across screen
 * instances; the pull tests seed that storage directly under "billInfoList" before the month
 * screen is built. The date picker dialog is operated by finding its views by type and label.
 */
package com.mc.calculator.professional.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.bean.ZYHomeBillBean;
import com.mc.calculator.professional.bean.ZYLocalBillInfo;
import com.mc.calculator.professional.util.SharedPreUtils;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The month screen, adding, editing, moving and deleting bills, from ZYAccountActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountBillsTest {

    @Before
    public void grantStorage() {
        // Grants storage permission before each test, so code that checks WRITE_EXTERNAL_STORAGE
        // sees it granted.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        // Advances the main looper clock by one second, running every task posted or delayed up to
        // then, including animation frames and refresh delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Activity account() {
        // Each call builds a new instance, so its totals come from storage rather than from an
        // earlier screen.
        Activity activity = Robolectric.buildActivity(ZYAccountActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps view on from, and builds the screen it starts for a result. */
    private static ShadowActivity.IntentForResult tapAndFollow(Activity from, int id) {
        from.findViewById(id).performClick();
        idle();
        // Consumes the recorded start, so each tap should be followed by one call; it returns null
        // if the tap started nothing.
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private static Activity open(Class<? extends Activity> type, ShadowActivity.IntentForResult started) {
        // Built from the started intent so any extras it carries reach the new screen.
        Activity activity = Robolectric.buildActivity(type, started.intent).setup().get();
        idle();
        return activity;
    }

    /** 记一笔 → tab, category, keys, 完成 → back on the month screen. */
    private static void addBill(Activity account, boolean income, int category, int... keys) {
        ShadowActivity.IntentForResult started = tapAndFollow(account, R.id.iv_append_bill);
        Activity add = open(AppendBillActivity.class, started);
        if (income) add.findViewById(R.id.ll_income).performClick();
        add.findViewById(category).performClick();
        for (int key : keys) add.findViewById(key).performClick();
        add.findViewById(R.id.tv_finish).performClick();
        assertTrue(add.isFinishing());
        // The result is fed back as RESULT_CANCELED with no data; the asserts after each addBill
        // show the month screen refreshes its totals anyway.
        shadowOf(account).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
    }

    private static RecyclerView list(Activity account) {
        return account.findViewById(R.id.rv_month_bill);
    }

    /** Swipes the row open and taps its 删除. */
    private static void swipeDelete(Activity account, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
        // position must be on screen.
        SwipeMenuLayout row = (SwipeMenuLayout) list(account).findViewHolderForAdapterPosition(position).itemView;
        row.smoothOpenRightMenu();
        // swipe_right is the library's right-hand menu container; its first child is taken as the
        // delete button.
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        menu.getChildAt(0).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first view that is an instance of type and, when text is
     * non-null, shows exactly that text. Whenever text is given, type must be TextView or a
     * subclass, because the check casts to TextView.
     */
    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sets the open picker dialog to the date and presses 确定. */
    private static void pick(Calendar date) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker's views are searched from the decor view by class and label, so no ids from
        // the dialog's layout are needed.
        View root = dialog.getWindow().getDecorView();
        ((DatePicker) find(root, DatePicker.class, null))
                .updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        find(root, TextView.class, "确定").performClick();
        idle();
    }

    @Test
    public void addedBillsMakeTheMonthTotalsAndSurviveARestart() {
        Activity account = account();
        // A month with no bills shows "0" as its expense and shows the empty-month view.
        assertEquals("0", text(account, R.id.tv_expend));
        assertEquals(View.VISIBLE, account.findViewById(R.id.ll_month_no_bill).getVisibility());

        // Keys 2, 5, ., 5 enter 25.5, which the month shows exactly as typed, whereas the computed
        // 12 + 3 below shows as 15.00.
        addBill(account, false, R.id.mrb_1, R.id.tv_2, R.id.tv_5, R.id.tv_dot, R.id.tv_5);
        assertEquals("25.5", text(account, R.id.tv_expend));
        assertEquals(View.GONE, account.findViewById(R.id.ll_month_no_bill).getVisibility());

        // 12 + 3, then the finish key first shows = (15.00) and then saves
        addBill(account, true, R.id.mrb_39, R.id.tv_1, R.id.tv_2, R.id.tv_plus, R.id.tv_3, R.id.tv_finish);
        assertEquals("15.00", text(account, R.id.tv_income));
        // Three rows: one day header and the two bills added today.
        assertEquals(3, list(account).getAdapter().getItemCount());

        // A second instance that starts from storage only, standing in for a restart.
        Activity again = account();
        assertEquals("25.5", text(again, R.id.tv_expend));
        assertEquals("15.00", text(again, R.id.tv_income));
    }

    @Test
    public void erasingTheOperatorKeepsTheAmount() {
        Activity account = account();
        // 3 - 8 = gives -5.00; + then erase leaves -5.00, and = keeps it
        Activity add = open(AppendBillActivity.class, tapAndFollow(account, R.id.iv_append_bill));
        add.findViewById(R.id.mrb_1).performClick();
        // 3 − 8 and finish gives −5.00; + appends an operator, erase removes it, and finish then
        // leaves −5.00 unchanged.
        for (int key : new int[] {R.id.tv_3, R.id.tv_minus, R.id.tv_8, R.id.tv_finish, R.id.tv_plus, R.id.rl_clear, R.id.tv_finish}) {
            add.findViewById(key).performClick();
        }
        assertEquals("-5.00", text(add, R.id.tv_amount));

        // 12 + then erase: the finish key is 完成 again and saves 12
        addBill(account, false, R.id.mrb_1, R.id.tv_1, R.id.tv_2, R.id.tv_plus, R.id.rl_clear);
        // 12 followed by an erased + saves 12 without a calculation step.
        assertEquals("12", text(account, R.id.tv_expend));
    }

    @Test
    public void anAmountOfZeroIsRefused() {
        Activity account = account();
        Activity add = open(AppendBillActivity.class, tapAndFollow(account, R.id.iv_append_bill));
        add.findViewById(R.id.mrb_1).performClick();
        // Finish with no keys typed must be refused.
        add.findViewById(R.id.tv_finish).performClick();
        assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast());
        // The keypad stays open after refusing a zero amount.
        assertFalse(add.isFinishing());
    }

    @Test
    public void editingTheAmountUpdatesDetailsAndMonth() {
        Activity account = account();
        addBill(account, false, R.id.mrb_1, R.id.tv_2, R.id.tv_5, R.id.tv_dot, R.id.tv_5);

        // Row 0 is the day header, so row 1 is the only bill.
        list(account).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_bill_detail).performClick();
        idle();
        ShadowActivity.IntentForResult toDetails = shadowOf(account).getNextStartedActivityForResult();
        Activity details = open(BillDetailsActivity.class, toDetails);
        assertEquals("餐饮", text(details, R.id.tv_bill_name));

        ShadowActivity.IntentForResult toEdit = tapAndFollow(details, R.id.tv_editor);
        Activity edit = open(AppendBillActivity.class, toEdit);
        edit.findViewById(R.id.tv_3).performClick();
        edit.findViewById(R.id.tv_0).performClick();
        edit.findViewById(R.id.tv_finish).performClick();
        assertTrue(edit.isFinishing());
        // Passes the keypad's real result code and intent to the details screen, which refreshes
        // from them.
        shadowOf(details).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
        // Typing 3 then 0 yields 30 rather than extending the prefilled 25.5.
        assertEquals("30", text(details, R.id.tv_amount));

        shadowOf(account).receiveResult(toDetails.intent, Activity.RESULT_CANCELED, null);
        idle();
        // compareTo ignores scale, so "30", "30.0" and "30.00" all pass.
        assertEquals(0, new BigDecimal(text(account, R.id.tv_expend)).compareTo(new BigDecimal("30")));
    }

    @Test
    public void swipeDeletingADayRemovesItsBillsAndAmounts() {
        Activity account = account();
        addBill(account, false, R.id.mrb_1, R.id.tv_2, R.id.tv_5);
        addBill(account, false, R.id.mrb_2, R.id.tv_1, R.id.tv_0);
        assertEquals("35", text(account, R.id.tv_expend));

        // Both bills are on today, so row 0 is their day header; deleting it removes both, and 25
        // + 10 = 35 falls to 0.
        swipeDelete(account, 0);

        assertEquals("0", text(account, R.id.tv_expend));
        assertEquals(View.VISIBLE, account.findViewById(R.id.ll_month_no_bill).getVisibility());
    }

    @Test
    public void aBillAddedAfterADeleteIsTheOneItsRowDeletes() {
        Activity account = account();
        addBill(account, false, R.id.mrb_1, R.id.tv_2, R.id.tv_5);
        addBill(account, false, R.id.mrb_2, R.id.tv_1, R.id.tv_0);
        // Rows are header 0, 25 at 1 and 10 at 2, so this deletes the 25 and leaves the 10.
        swipeDelete(account, 1);
        // The new 7 joins the same day and lands at row 2, below the 10, so the next delete
        // removes the 7 and leaves the 10 at row 1.
        addBill(account, false, R.id.mrb_3, R.id.tv_7);
        swipeDelete(account, 2);

        assertEquals("10", text(account, R.id.tv_expend));
        View left = list(account).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("购物", ((TextView) left.findViewById(R.id.tv_bill_name)).getText().toString());
    }

    @Test
    public void movingABillToLastMonthMovesItThere() {
        Activity account = account();
        addBill(account, false, R.id.mrb_1, R.id.tv_2, R.id.tv_5);

        list(account).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_bill_detail).performClick();
        idle();
        ShadowActivity.IntentForResult toDetails = shadowOf(account).getNextStartedActivityForResult();
        Activity details = open(BillDetailsActivity.class, toDetails);
        ShadowActivity.IntentForResult toEdit = tapAndFollow(details, R.id.tv_editor);
        Activity edit = open(AppendBillActivity.class, toEdit);
        Calendar lastMonth = Calendar.getInstance();
        // Day 1 exists in every month, so moving back one month always lands on an existing date
        // in the previous month.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        edit.findViewById(R.id.tv_time).performClick();
        idle();
        pick(lastMonth);
        edit.findViewById(R.id.tv_finish).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(details).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(account).receiveResult(toDetails.intent, Activity.RESULT_CANCELED, null);
        idle();

        // The moved bill leaves the current month empty.
        assertEquals("0", text(account, R.id.tv_expend));
        // The month chooser takes the same picker dialog, so pick() switches the month screen to
        // last month.
        account.findViewById(R.id.ll_month_choose).performClick();
        idle();
        pick(lastMonth);
        assertEquals("25", text(account, R.id.tv_expend));
        // One day header and the moved bill.
        assertEquals(2, list(account).getAdapter().getItemCount());

        // its details screen still deletes it where it now is
        details.findViewById(R.id.tv_delete).performClick();
        idle();
        // Confirms the deletion in the dialog the details screen opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
        assertTrue(details.isFinishing());
        // Choosing the month again reloads it from storage to show the deletion.
        account.findViewById(R.id.ll_month_choose).performClick();
        idle();
        pick(lastMonth);
        assertEquals("0", text(account, R.id.tv_expend));
    }

    private static String month(int delta) {
        // Starts from day 1 before shifting so that every delta lands in an existing month;
        // Calendar.add carries across years, so −1 in January gives December of the year before.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, delta);
        // Formatted as yyyy-MM, the same form tests build from tv_year and tv_month.
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** A stored month; with a bill of 5 on its first day unless empty. */
    private static ZYLocalBillInfo storedMonth(String month, boolean empty) {
        ZYHomeBillBean bean = new ZYHomeBillBean();
        List<ZYHomeBillBean.DailyBillDetail> days = new ArrayList<>();
        if (!empty) {
            ZYHomeBillBean.DailyBillDetail day = new ZYHomeBillBean.DailyBillDetail();
            // substring(5) keeps the MM part of yyyy-MM for the day label.
            day.setBillDate(month.substring(5) + "月01日");
            day.setExpenditureAmount("5");
            ZYHomeBillBean.DailyBillDetail.UserAccountBook bill = new ZYHomeBillBean.DailyBillDetail.UserAccountBook();
            bill.setBillAmount("5");
            bill.setBillName("餐饮");
            bill.setBillTypeName("支出");
            bill.setBillType(2);
            bill.setBillDate(month + "-01");
            List<ZYHomeBillBean.DailyBillDetail.UserAccountBook> bills = new ArrayList<>();
            bills.add(bill);
            day.setUserAccountBooks(bills);
            days.add(day);
            // The month total is set only when a bill exists, so an empty month carries no expense
            // total.
            bean.setTotalExpenditureAmount("5");
        }
        bean.setDailyBillDetailList(days);
        ZYLocalBillInfo info = new ZYLocalBillInfo();
        info.setDate(month);
        info.setJZZYHomeBillBean(bean);
        return info;
    }

    /** A finger dragged over view, from fromY to toY in its coordinates, through the window as a phone delivers it. */
    private static void drag(View view, float fromY, float toY) {
        int[] at = new int[2];
        // Events go to the root view, so the view's window position is added to turn its own y
        // values into window coordinates.
        view.getLocationInWindow(at);
        View root = view.getRootView();
        fromY += at[1];
        toY += at[1];
        long down = SystemClock.uptimeMillis();
        // The drag runs straight down the view's horizontal centre.
        float x = at[0] + view.getWidth() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Twenty moves 16 ms apart, about 320 ms, each a twentieth further along; idling between
        // them lets the view handle each frame as it would on a device.
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    @Test
    public void pullingMovesToTheNextMonthWithBillsAgainAndAgain() {
        List<ZYLocalBillInfo> months = new ArrayList<>();
        months.add(storedMonth(month(-2), false));
        months.add(storedMonth(month(-1), true));
        months.add(storedMonth(month(0), false));
        // Three months are stored before the screen is built: two months ago with a bill, last
        // month empty, and this month with a bill.
        SharedPreUtils.getInstance().setDataList("billInfoList", months);
        Activity account = account();
        View refresh = account.findViewById(R.id.refresh);
        float height = refresh.getHeight();
        // The screen opens on this month. Pulling up skips the empty month and goes to month(−2),
        // pulling down skips it again back to month(0), and pulling up once more returns to
        // month(−2).
        String[] expected = {month(-2), month(0), month(-2)};
        for (int i = 0; i < expected.length; i++) {
            // Even rounds drag from the bottom to the top, odd rounds from the top to the bottom.
            if (i % 2 == 0) drag(refresh, height - 10, 10); else drag(refresh, 10, height - 10);
            assertEquals(expected[i], text(account, R.id.tv_year) + "-" + text(account, R.id.tv_month));
        }
    }

    @Test
    public void pullingUpFromAnEmptyMonthShowsTheEarlierOne() {
        List<ZYLocalBillInfo> months = new ArrayList<>();
        // Only month(−3) is stored, so pulling up from the empty current month must skip the two
        // months with no stored entry.
        months.add(storedMonth(month(-3), false));
        SharedPreUtils.getInstance().setDataList("billInfoList", months);
        Activity account = account();
        View refresh = account.findViewById(R.id.refresh);
        drag(refresh, refresh.getHeight() - 10, 10);
        assertEquals(month(-3), text(account, R.id.tv_year) + "-" + text(account, R.id.tv_month));
        assertEquals("5", text(account, R.id.tv_expend));
        // One day header and its one bill.
        assertEquals(2, list(account).getAdapter().getItemCount());
    }
}
