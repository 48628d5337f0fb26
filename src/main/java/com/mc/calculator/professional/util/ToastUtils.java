/*
 * Shows a short toast through the application context, so a caller needs no Activity.
 */
package com.mc.calculator.professional.util;

import android.widget.Toast;

import com.mc.calculator.professional.app.ZYMyApplication;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(String text) {
        Toast.makeText(ZYMyApplication.Companion.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
