/*
 * Stores the unlock flag in its own preferences file, with false as the default.
 */
package com.mc.calculator.professional.app

import android.content.Context

/** Small persisted flags (SharedPreferences). */
object SpHelper {
    /**
     * Looked up on each access, and needs ZYMyApplication.onCreate to have set the context first.
     */
    private fun prefs() = ZYMyApplication.getContext().getSharedPreferences("sp_helper", Context.MODE_PRIVATE)

    var isUnlock: Boolean
        get() = prefs().getBoolean("isUnlock", false)
        set(value) {
            prefs().edit().putBoolean("isUnlock", value).apply()
        }
}
