/*
 * Reads Settings.Secure.ANDROID_ID through the application context's content resolver; the value
 * is a string and can differ between apps.
 */
package com.mc.calculator.professional.util;

import android.provider.Settings;

import com.mc.calculator.professional.app.ZYMyApplication;

public class DeviceUtils {

    /**
     * The device's ANDROID_ID.
     */
    public static String getUniqueDeviceId() {
        return Settings.Secure.getString(ZYMyApplication.Companion.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
