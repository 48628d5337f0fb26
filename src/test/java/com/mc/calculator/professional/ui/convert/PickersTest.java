/*
 * Checks the currency and unit pickers, both of which return the tapped row as a serializable
 * extra with RESULT_OK. The currency list's search does its filtering in an AsyncTask. Each test
 * takes control of that AsyncTask's executor, so the test decides when background work runs and
 * when its results reach the list. The unit picker lists units for the unitType extra it is
 * started with.
 */
package com.mc.calculator.professional.ui.convert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.bean.ZYUnitBean;
import com.mc.calculator.professional.ui.convert.rate.ZYSelectCurrencyActivity;
import com.mc.calculator.professional.ui.convert.tax.CityItem;
import com.mc.calculator.professional.ui.convert.unit.ZYSelectUnitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The currency and unit pickers, started by intent, return the tapped entry. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private static CityItem row(ListView list, int pos) {
        // The adapter holds CityItem rows, so getItem is cast directly.
        return (CityItem) list.getAdapter().getItem(pos);
    }

    @Test
    public void currencySearch() {
        // Runs AsyncTask background work inline on the calling thread, so each search only needs
        // the main looper idled to show its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ZYSelectCurrencyActivity a = Robolectric.buildActivity(ZYSelectCurrencyActivity.class).setup().get();
        ListView list = a.findViewById(R.id.currency_listview);
        // header, the five pinned currencies, then all of them
        assertEquals("#CNY", row(list, 1).getFullAlpha());
        assertEquals("#HKD", row(list, 5).getFullAlpha());
        assertEquals("CNY", row(list, 6).getFullAlpha());
        // 30 rows: the header, the five pinned currencies and the 24 in the full list.
        assertEquals(1 + 5 + 24, list.getCount());

        a.findViewById(R.id.iv_currency_search).performClick();
        EditText query = a.findViewById(R.id.input_search_query);
        // A lower-case query finds USD, and the Chinese name below finds it as well.
        query.setText("usd");
        shadowOf(Looper.getMainLooper()).idle();
        // Search results carry no header or pinned rows, so the match is at row 0.
        assertEquals(1, list.getCount());
        assertEquals("USD", row(list, 0).getFullAlpha());
        query.setText("美元");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());

        // Taps row 0 with a null view and id 0; the activity sets its result and the test reads it
        // back below.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        CityItem picked = (CityItem) shadowOf(a).getResultIntent().getSerializableExtra("CurrencyBean");
        assertEquals("USD", picked.getFullAlpha());
        assertEquals("美元", picked.getCurrencyName());
    }

    private static CityItem picked(Activity a) {
        return (CityItem) shadowOf(a).getResultIntent().getSerializableExtra("CurrencyBean");
    }

    @Test
    public void currencySearchReturnsTheRowTapped() {
        List<Runnable> background = new ArrayList<>();
        // Background parts are queued rather than run, so the test decides which search finishes
        // and in what order.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ZYSelectCurrencyActivity a = Robolectric.buildActivity(ZYSelectCurrencyActivity.class).setup().get();
        ListView list = a.findViewById(R.id.currency_listview);
        a.findViewById(R.id.iv_currency_search).performClick();
        EditText query = a.findViewById(R.id.input_search_query);

        // a cleared query lists every currency again under the header
        query.setText("usd");
        query.setText("");
        // Both queued searches run in order, so the empty query's results are the last posted and
        // are what the list shows after idling.
        background.forEach(Runnable::run);
        background.clear();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is read before the tap, so the check below compares against what was shown.
        CityItem shown = row(list, 10);
        list.performItemClick(null, 10, 10);
        assertEquals(shown.getFullAlpha(), picked(a).getFullAlpha());

        // a row still shown while the next search runs
        query.setText("u");
        // Runs only the "u" search, and idling puts its results on screen.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        int last = list.getCount() - 1;
        shown = row(list, last);
        query.setText("us");
        // The "us" background part runs, but the main looper is not idled, so the list still shows
        // the "u" results. Tapping the last row must return that shown row, not a row from the
        // newer results.
        background.remove(0).run();
        list.performItemClick(null, last, last);
        assertEquals(shown.getFullAlpha(), picked(a).getFullAlpha());
    }

    private static ZYSelectUnitActivity units(int unitType) {
        // The unitType extra selects the list: 6 gives 27 units with 千米 at row 1, and 0 gives an
        // empty list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZYSelectUnitActivity.class).putExtra("unitType", unitType);
        ZYSelectUnitActivity a = Robolectric.buildActivity(ZYSelectUnitActivity.class, intent).setup().get();
        // Idled so any rows posted after setup are in the adapter before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void unitPickerReturnsTappedUnit() {
        ZYSelectUnitActivity a = units(6);
        RecyclerView rows = a.findViewById(R.id.rcv_unit);
        assertEquals(27, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ZYUnitBean unit = (ZYUnitBean) shadowOf(a).getResultIntent().getSerializableExtra("UnitBean");
        assertEquals("千米", unit.getName());

        RecyclerView none = units(0).findViewById(R.id.rcv_unit);
        assertEquals(0, none.getAdapter().getItemCount());
    }
}
