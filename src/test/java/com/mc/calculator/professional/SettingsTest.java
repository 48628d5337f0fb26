/*
 * Checks that choices made on the settings screen take effect elsewhere: the voice and vibration
 * switches, the default calculator tab, decimal places, and style. Each helper builds a fresh
 * activity and advances the main looper by two seconds, so delayed work such as scroll settling
 * finishes before the assertions. A setting is changed first and a new calculator activity is
 * built afterwards, so the tests depend on that order to see the stored value.
 */
package com.mc.calculator.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.calculator.professional.app.ZYAppConstant;
import com.mc.calculator.professional.ui.MainActivity;
import com.mc.calculator.professional.ui.home.CalculatorActivity;
import com.mc.calculator.professional.ui.mine.ZYSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import sound.SoundManager;

/** What the settings screen stores reaches the calculators and the style. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Activity settings() {
        Activity activity = Robolectric.buildActivity(ZYSettingActivity.class).setup().get();
        idle();
        return activity;
    }

    private static Activity calculator() {
        Activity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void switchesReachSoundManagerAndTheCalculatorTab() {
        Activity settings = settings();
        // Clicking the voice and shock switches toggles them; the assertions below expect both
        // sound and vibration to be off afterwards.
        settings.findViewById(R.id.cb_voice).performClick();
        settings.findViewById(R.id.cb_shock).performClick();

        Activity calc = calculator();
        // Before the science switch is clicked, a new calculator opens on the basic tab.
        assertTrue(calc.findViewById(R.id.tv_basic).isSelected());
        shadowOf(SoundManager.soundPool).clearPlayed();
        calc.findViewById(R.id.calc_btn_1).performClick();
        assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.num_1));
        // A null vibrator passes as well, since then nothing can be vibrating.
        assertTrue(SoundManager.vibrator == null || !shadowOf(SoundManager.vibrator).isVibrating());

        // A fresh settings screen stores the science choice, and the next calculator must open on
        // the science tab.
        settings().findViewById(R.id.cb_science).performClick();
        assertTrue(calculator().findViewById(R.id.tv_science).isSelected());
    }

    @Test
    public void decimalPlacesReachAResult() {
        Activity settings = settings();
        RecyclerView strip = settings.findViewById(R.id.rcv_point);
        // The item labelled 2 is looked for among the strip's current children, that is, the items
        // laid out on screen.
        View two = null;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            if ("2".contentEquals(((TextView) child.findViewById(R.id.tv)).getText())) two = child;
        }
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0));
        // Scrolls by the gap between the item's centre and the strip's centre. For example, an
        // item at left 300 and 100 wide in a 400-wide strip gives 300+50-200 = 150 px. Once
        // settled, the centred value is stored as the point position.
        strip.smoothScrollBy(two.getLeft() + two.getWidth() / 2 - strip.getWidth() / 2, 0);
        idle();
        assertEquals(2, ZYAppConstant.getInstance().getPointPosition());

        Activity calc = calculator();
        for (int id : new int[]{R.id.calc_btn_1, R.id.calc_btn_div, R.id.calc_btn_3, R.id.calc_btn_equal}) {
            calc.findViewById(id).performClick();
        }
        idle();
        // With two decimal places, 1÷3 shows 0.33.
        assertEquals("0.33", ((TextView) calc.findViewById(R.id.et_ca_input)).getText().toString());
    }

    @Test
    public void styleChoiceIsStoredAndMainActivityRestarts() {
        Activity settings = settings();
        settings.findViewById(R.id.rl_change_style).performClick();
        // idle lets the style dialog appear before it is looked up.
        idle();
        RecyclerView styles = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_style);
        // Choosing the item at position 3 must store style 3, start MainActivity and finish the
        // settings screen.
        styles.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals(3, ZYAppConstant.getInstance().getStyle());
        // getNextStartedActivity returns the next intent recorded as started from the application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
