/*
 * Checks the app's first screen on a later start, when consent is already recorded. The test finds
 * the launcher activity the way the system does, by asking the package manager for the activity
 * that handles MAIN with the LAUNCHER category. It then builds that activity through its whole
 * lifecycle and checks that no dialog appears. Finally it steps the main looper to either side of
 * the 4-second mark.
 */
package com.mc.calculator.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.mc.calculator.professional.ui.MainActivity;

import lib.common.core.core.config.AgreementSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A later start (consent given): the manifest's launcher shows no dialog and opens MainActivity after 4 s. */
    @Test
    public void launcherReachesMainActivity() throws Exception {
        StubServer.start();
        // The consent flag is set before the activity is built, so the splash reads it already set
        // when it is created.
        AgreementSettings.INSTANCE.setAgreeProtocol(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first match is used, so the test follows whichever class the manifest marks as
        // launcher rather than naming one.
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        // setup() drives create, start and resume, so any delay the splash posts on resume is
        // already queued before the clock is advanced.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        // Idling 3900 ms and then 100 ms more brackets the delay: nothing may start at 3.9 s and
        // MainActivity must start by 4.0 s. A shorter or longer delay fails one of the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        // peek leaves any recorded start in the queue, while the get below consumes it.
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
