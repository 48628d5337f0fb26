/*
 * Writes error-level log lines under the fixed tag "LogUtils".
 */
package com.mc.calculator.professional.util

import android.util.Log

object LogUtils {
    @JvmStatic
    fun e(msg: String) {
        Log.e("LogUtils", msg)
    }
}
