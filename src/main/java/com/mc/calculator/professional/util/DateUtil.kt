package com.mc.calculator.professional.util

import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {
    /** Parses str with the given SimpleDateFormat pattern, e.g. ("2024-03-07", "yyyy-MM-dd"). */
    @JvmStatic
    fun strToDate(str: String?, pattern: String): Date = SimpleDateFormat(pattern).parse(str)
}
