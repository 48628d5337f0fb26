package com.mc.calculator.professional.util

import android.app.Activity
import com.mc.calculator.professional.app.ZYMyApplication

object AppUtils {
    /** versionName of the installed app. */
    @JvmStatic
    fun getAppVersionName(): String {
        val context = ZYMyApplication.getContext()
        // A null versionName gives "".
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /** Runs [block] unless [activity] is closing or gone. */
    @JvmStatic
    fun runWithActivity(activity: Activity, block: () -> Unit) {
        // A finishing activity is not yet destroyed, so both checks are needed.
        if (!activity.isFinishing && !activity.isDestroyed) block()
    }
}
