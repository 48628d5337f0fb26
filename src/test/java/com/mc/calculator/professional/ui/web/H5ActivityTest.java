/*
 * Builds the web activity from an intent carrying the extras WebHelper defines. It then waits,
 * sleeping real time between main-looper idles, until the WebView records a loaded address, which
 * must be the stub server's page for the given key.
 */
package com.mc.calculator.professional.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.mc.calculator.professional.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /** Type 0 (the default of WebHelper.showWeb) fetches the links first, then loads the one of its key. */
    @Test
    public void keyLoadsTheFetchedAddress() throws InterruptedException {
        String server = StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra(WebHelper.ARG_URL, "sdk_list_agreement").putExtra(WebHelper.ARG_TYPE, 0);
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        // Up to 500 rounds of 20 ms, about 10 s; the link reply comes on a background thread, so
        // the main looper must be idled for it to be handled.
        for (int i = 0; i < 500 && web.getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(server + "pages/sdk-list.html", web.getLastLoadedUrl());
    }
}
