package com.mc.calculator.professional.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.util.MmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private static H5Activity open(String key, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        if (key != null) {
            intent.putExtra(WebHelper.ARG_URL, key);
        }
        intent.putExtra(WebHelper.ARG_TYPE, type);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    private static ShadowWebView web(H5Activity activity) throws InterruptedException {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        for (int i = 0; i < 500 && web.getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return web;
    }

    /** Type 0 (the default of WebHelper.showWeb) fetches the links first, then loads the one of its key. */
    @Test
    public void keyLoadsTheFetchedAddress() throws InterruptedException {
        String server = StubServer.start();
        H5Activity activity = open("sdk_list_agreement", 0);
        assertEquals(server + "pages/sdk-list.html", web(activity).getLastLoadedUrl());
    }

    @Test
    public void storedAddressLoadsWithoutFetch() throws InterruptedException {
        MmkvUtil.INSTANCE.set("user_agreement", "http://127.0.0.1:1/stored.html");
        H5Activity activity = open("user_agreement", 1);
        assertEquals("http://127.0.0.1:1/stored.html", web(activity).getLastLoadedUrl());
    }

    @Test
    public void missingKeyLoadsTheErrorAddress() throws InterruptedException {
        StubServer.start();
        H5Activity activity = open(null, 0);
        assertEquals("https://error/", web(activity).getLastLoadedUrl());
    }

    @Test
    public void goMainClosesWithResultOk() {
        MmkvUtil.INSTANCE.set("privacy_agreement", "http://127.0.0.1:1/p.html");
        H5Activity activity = open("privacy_agreement", 1);
        activity.goMain();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
