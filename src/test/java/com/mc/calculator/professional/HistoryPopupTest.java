/*
 * Tests the basic calculator's history popup: its listing, multiple selection and confirmed
 * deletion. Rows are inserted into the repositories before the calculator opens. The history key
 * then opens the popup, whose content view is read from HistoryPopUtil's static popup field.
 * Deletion uses tv_back, which reads 删除 in edit mode, and then the confirm dialog. Only
 * ProHistoryRepository rows may be removed; rows in HistoryRepository, which ScienceCalculatorTest
 * uses for the science history, must stay.
 */
package com.mc.calculator.professional;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.calculator.professional.bean.ZYHistory;
import com.mc.calculator.professional.ui.home.CalculatorActivity;
import com.mc.calculator.professional.ui.home.HistoryPopUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import lib.common.base.module.repository.HistoryRepository;
import lib.common.base.module.repository.ProHistoryRepository;

/** The basic calculator's 历史 popup (type 0). */
@RunWith(RobolectricTestRunner.class)
public class HistoryPopupTest {

    private static void idle() {
        // Advancing the clock by 100 ms, rather than only draining the looper, also runs work
        // posted with short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View openBasicHistory() {
        Activity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.calc_btn_history).performClick();
        idle();
        // The popup's views are reached through the static popup window, not through the activity.
        return HistoryPopUtil.mHistoryPopupWindow.getContentView();
    }

    private void confirmDelete(View popup) {
        popup.findViewById(R.id.tv_back).performClick();
        // The confirm dialog is the most recently shown dialog. Confirming runs the delete, and
        // idle lets the list refresh.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        idle();
    }

    @Test
    public void selectTwoAndDelete() {
        ProHistoryRepository.INSTANCE.insert(new ZYHistory(1, "1+1", "2", 1000L, false));
        ProHistoryRepository.INSTANCE.insert(new ZYHistory(2, "2+2", "4", 2000L, false));
        ProHistoryRepository.INSTANCE.insert(new ZYHistory(3, "3+3", "6", 3000L, false));
        View popup = openBasicHistory();
        RecyclerView rows = popup.findViewById(R.id.rcv_history);
        // Row 0 shows result 6, so the newest entry (time 3000) is listed first.
        assertEquals("6", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_result)).getText().toString());

        popup.findViewById(R.id.tv_edit).performClick();
        idle();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rl_select_all).getVisibility());
        assertEquals("删除", ((TextView) popup.findViewById(R.id.tv_back)).getText().toString());
        // Rows 0 and 1 hold results 6 and 4, so deleting them leaves only the entry with result 2.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select).performClick();
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select).performClick();
        assertEquals("已选择2项", ((TextView) popup.findViewById(R.id.tv_select_nums)).getText().toString());
        confirmDelete(popup);

        List<ZYHistory> left = ProHistoryRepository.INSTANCE.getAll();
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).getResult());
        // The adapter count must drop to one as well, so the visible list is refreshed and not
        // only the storage.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void selectAllAndDeleteLeavesTheOtherCalculatorsRows() {
        ProHistoryRepository.INSTANCE.insert(new ZYHistory(1, "1+1", "2", 1000L, false));
        ProHistoryRepository.INSTANCE.insert(new ZYHistory(2, "2+2", "4", 2000L, false));
        // This science row lives in the other repository and must survive deleting every basic
        // row.
        HistoryRepository.INSTANCE.insert(new ZYHistory(1, "sin(30)", "0.5", 1500L, false));
        View popup = openBasicHistory();
        // Only the two basic rows are listed; the science row is not shown.
        assertEquals(2, ((RecyclerView) popup.findViewById(R.id.rcv_history)).getAdapter().getItemCount());

        popup.findViewById(R.id.tv_edit).performClick();
        // The select-all box checks every listed row, which is why two are selected.
        popup.findViewById(R.id.cb_all).performClick();
        assertEquals("已选择2项", ((TextView) popup.findViewById(R.id.tv_select_nums)).getText().toString());
        confirmDelete(popup);

        assertEquals(0, ProHistoryRepository.INSTANCE.getAll().size());
        assertEquals(1, HistoryRepository.INSTANCE.getAll().size());
        // With no rows left, the popup leaves edit mode and the button reads 返回 again.
        assertEquals("返回", ((TextView) popup.findViewById(R.id.tv_back)).getText().toString());
    }
}
