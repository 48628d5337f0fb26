package com.mc.calculator.professional.util

object AppSizeUtils {

    /**
     * True when the dotted version [latest] is newer than [current] ("1.0.10" > "1.0.9"; missing parts count as 0).
     */
    fun isUpdata(current: String, latest: String): Boolean {
        val currentParts = current.trim().split(".")
        val latestParts = latest.trim().split(".")
        for (i in 0 until maxOf(currentParts.size, latestParts.size)) {
            // A non-numeric part such as "2-beta" counts as 0.
            val c = currentParts.getOrNull(i)?.toIntOrNull() ?: 0
            val l = latestParts.getOrNull(i)?.toIntOrNull() ?: 0
            // The first differing part decides; equal versions return false.
            if (l != c) {
                return l > c
            }
        }
        return false
    }
}
