/*
 * Drives the 检查更新 row of ZYMineActivity against StubServer, whose CONFIGS map serves the version
 * config as JSON under KEY. setUp saves that JSON and tearDown puts it back, so a test that
 * rewrites it through serveVersion does not affect the next one. Checking and downloading finish
 * off the main thread, so tests wait for results with waitFor. waitFor drains the main looper and
 * polls until a dialog, toast, view state or started intent appears. The cases are a newer version
 * with a completed download, a link ending in "/", a version that is not newer, and a failed
 * download.
 */
package com.mc.calculator.professional;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.calculator.professional.dialog.ZYVersionDialog;
import com.mc.calculator.professional.ui.mine.ZYMineActivity;
import com.mc.calculator.professional.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.Supplier;

import stubserver.StubServer;

/** 个性设置 → 检查更新 against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final String KEY = "version_message_info";
    /**
     * Holds the served JSON as it was before the test; serveVersion edits a copy of it and
     * tearDown restores it.
     */
    private String savedConfig;

    @Before
    public void setUp() {
        StubServer.start();
        savedConfig = StubServer.CONFIGS.get(KEY);
        // Reports external storage as mounted for every test, so code that checks the storage
        // state sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so the next setUp reads the unedited config.
        StubServer.CONFIGS.put(KEY, savedConfig);
    }

    /**
     * Polls up to 500 rounds of 20 ms, about 10 s, draining the main looper each round so results
     * posted back from other threads are handled. It returns the first value that is neither null
     * nor Boolean.FALSE, so a Boolean probe waits for true and any other probe waits for non-null.
     */
    private static <T> T waitFor(Supplier<T> probe) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            // A real sleep lets background threads progress, since idle() only runs tasks already
            // on the main looper.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static Activity checkForUpdate() {
        Activity activity = Robolectric.buildActivity(ZYMineActivity.class).setup().get();
        // The click only starts the check; its outcome arrives later, which is why callers wrap
        // what follows in waitFor.
        activity.findViewById(R.id.rl_update).performClick();
        return activity;
    }

    /**
     * Only non-null arguments overwrite fields of the saved JSON, and every other field stays as
     * served. For example, serveVersion(null, url) keeps the served versionId, which the first
     * test already treats as newer than the app.
     */
    private void serveVersion(String versionId, String downloadUrl) {
        JsonObject config = JsonParser.parseString(savedConfig).getAsJsonObject();
        if (versionId != null) config.addProperty("versionId", versionId);
        if (downloadUrl != null) config.addProperty("downloadUrl", downloadUrl);
        StubServer.CONFIGS.put(KEY, config.toString());
    }

    @Test
    public void newerVersionOpensDialogThenDownloadsAndAsksToInstall() throws Exception {
        Activity activity = checkForUpdate();
        ZYVersionDialog dialog = (ZYVersionDialog) waitFor(ShadowDialog::getLatestDialog);
        // The expected release notes come from the same JSON the server returns, so the check
        // holds whatever text the config carries.
        String notes = JsonParser.parseString(savedConfig).getAsJsonObject().get("versionBody").getAsString();
        assertEquals(notes, ((TextView) dialog.findViewById(R.id.bbjs_versions)).getText().toString());

        dialog.findViewById(R.id.bt_update).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // The install intent is started only once the download has finished, so waiting for it
        // also waits for the download.
        Intent install = waitFor(() -> shadowOf(activity).peekNextStartedActivity());

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.mc.calculator.professional.fileprovider", install.getData().getAuthority());
        assertEquals(100, dialog.numberProgressPar.getProgress());
        // The saved file must match the test resource /server/calculator.apk byte for byte, so a
        // truncated or partial download fails here.
        try (InputStream apk = getClass().getResourceAsStream("/server/calculator.apk")) {
            assertArrayEquals(apk.readAllBytes(), Files.readAllBytes(dialog.saveDir.toPath()));
        }
    }

    /** A download link ending in "/" names no package: the dialog opens and the ntyy folder on storage stays. */
    @Test
    public void linkEndingInSlashKeepsTheDownloadFolder() throws Exception {
        // This file is placed in the ntyy folder before the check; kept.exists() at the end fails
        // if opening the dialog clears that folder.
        File kept = new File(Environment.getExternalStorageDirectory(), "ntyy/notes.txt");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[] {1});
        // The value returned by StubServer.start() is the base of the link, and the trailing "/"
        // leaves no file name after it.
        serveVersion(null, StubServer.start() + "download/");
        checkForUpdate();
        waitFor(ShadowDialog::getLatestDialog);
        assertTrue(kept.exists());
    }

    @Test
    public void versionNotNewerShowsLatestToast() throws Exception {
        // Serving the app's own version name makes the served version equal to the installed one,
        // not newer.
        serveVersion(AppUtils.getAppVersionName(), null);
        checkForUpdate();
        waitFor(() -> "您已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // A dialog must not also appear alongside the toast.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedDownloadGivesTheButtonsBackAndLaterCloses() throws Exception {
        // The test expects this link to fail, ending in the error toast checked below.
        serveVersion(null, StubServer.start() + "download/missing.apk");
        Activity activity = checkForUpdate();
        ZYVersionDialog dialog = (ZYVersionDialog) waitFor(ShadowDialog::getLatestDialog);
        dialog.findViewById(R.id.bt_update).performClick();
        // The button row becoming visible again marks the end of the failed attempt, with the
        // progress bar hidden.
        waitFor(() -> dialog.mLinearLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.numberProgressPar.getVisibility());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // After a failure the cancel button still works and dismisses the dialog.
        dialog.findViewById(R.id.bt_no_update).performClick();
        assertFalse(dialog.isShowing());
    }
}
