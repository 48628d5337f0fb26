/*
 * Boolean settings are kept in the private preferences file sp_utils and reached through one
 * shared instance; put saves with apply, which writes in the background.
 */
package com.mc.calculator.professional.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mc.calculator.professional.app.ZYMyApplication;

public final class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched from the application context on each call rather than held in a field.
     */
    private SharedPreferences prefs() {
        return ZYMyApplication.Companion.getContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
