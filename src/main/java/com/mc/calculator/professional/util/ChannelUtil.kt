package com.mc.calculator.professional.util

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {
    /** The distribution channel: the manifest's UMENG_CHANNEL meta-data ("" when absent). */
    @JvmStatic
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // metaData is null with no meta-data at all; a non-string value also gives "".
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}
