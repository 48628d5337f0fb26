/*
 * Tests the home screen's teaser list against the local stub server. The list loads pages of five,
 * a pull-up loads more, and a row's button reveals its answer. Other tests check that a reply
 * arriving after the user leaves does not crash, and that pressing back twice exits. Network
 * replies come on background threads, so waitForItems sleeps real time between main-looper idles
 * until the adapter reaches the expected count. Every test starts the stub server before building
 * MainActivity, which fetches the first page with no further step.
 */
package com.mc.calculator.professional.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.adapter.ZYHomeGamesAdapter;
import com.mc.calculator.professional.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    private static void waitForItems(ZYHomeGamesAdapter adapter, int count) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s of real time. The loop stops early once the count
        // matches, and the final assert reports a shortfall or an overshoot.
        for (int i = 0; i < 500 && adapter.getItemCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle lets the rows bind after the last change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, adapter.getItemCount());
    }

    /** A finger drag upwards over the list scrolled to its end (the pull-up gesture). */
    private static void pullUp(ViewGroup refreshLayout) {
        NestedScrollView content = (NestedScrollView) refreshLayout.getChildAt(0);
        // Scrolls the content to its bottom, so the drag that follows is the pull-up at the end of
        // the list.
        content.scrollTo(0, content.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        float x = refreshLayout.getWidth() / 2f;
        // Starts 10 px above the bottom edge; ten moves of 30 px drag the finger 300 px upwards
        // over 100 ms before it lifts.
        float y = refreshLayout.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    /** 5 teasers a page from the server; pull-up adds the next page; the short last page ends load-more; a row's button shows its answer. */
    @Test
    public void listPagesAndAnswers() throws InterruptedException {
        StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rcv_games);
        ZYHomeGamesAdapter adapter = (ZYHomeGamesAdapter) list.getAdapter();
        ViewGroup refreshLayout = main.findViewById(R.id.refreshLayout);

        waitForItems(adapter, 5);
        assertEquals("什么东西越洗越脏？", adapter.getData().get(0).getContent());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The answer is hidden until the row's button is pressed.
        assertEquals(View.GONE, row.findViewById(R.id.tv_answer).getVisibility());
        row.findViewById(R.id.tvadd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is read again from the holder now at position 0, since the tap may have rebound
        // it.
        TextView answer = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().toString().contains("水"));

        pullUp(refreshLayout);
        // The second page brings the count to 10.
        waitForItems(adapter, 10);
        pullUp(refreshLayout);
        // The third page holds only 2 items, which ends loading more.
        waitForItems(adapter, 12);

        // after the short last page a pull-up starts no further load
        pullUp(refreshLayout);
        // A translation of 0 means the drag left the content where it was.
        assertEquals(0f, refreshLayout.getChildAt(0).getTranslationY(), 0f);
    }

    /** Leaving home (back twice) before the first page has arrived: the late answer must not crash the app. */
    @Test
    public void leavingBeforeTheListArrives() throws InterruptedException {
        StubServer.start();
        // An array, so the handler lambda can store into it.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().onBackPressed();
            controller.get().onBackPressed();
            // Completes the lifecycle, so the reply reaches a destroyed screen.
            controller.pause().stop().destroy();
            // About a second of real time, with idles between, lets a late reply from the stub
            // server reach the main thread.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Restored in finally, so the capturing handler never stays on the thread after this
            // test.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onBackPressed();
        // The first back only warns with a toast.
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // A second back right after the first, well inside two seconds, finishes the activity.
        assertTrue(main.isFinishing());
    }
}
