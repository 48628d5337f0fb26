package com.mc.calculator.professional.util

import android.content.Context
import android.content.SharedPreferences
import com.mc.calculator.professional.app.ZYMyApplication

/** Key-value store of the app (SharedPreferences: MMKV's native library does not load on the JVM). */
object MmkvUtil {
    private fun prefs(): SharedPreferences =
        ZYMyApplication.getContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun set(key: String, value: String?) {
        // apply() writes in the background; a null value removes the key.
        prefs().edit().putString(key, value).apply()
    }

    fun getString(key: String): String? = prefs().getString(key, null)

    /**
     * def is returned when the key is missing.
     */
    fun getInt(key: String, def: Int): Int = prefs().getInt(key, def)

    fun setInt(key: String, value: Int) {
        prefs().edit().putInt(key, value).apply()
    }
}
