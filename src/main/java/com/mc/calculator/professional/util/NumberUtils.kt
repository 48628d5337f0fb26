package com.mc.calculator.professional.util

object NumberUtils {
    /**
     * Accepts "1.", ".5" and "-3"; rejects a lone "-", a plus sign and exponents.
     */
    private val NUMBER = Regex("-?(\\d+\\.?\\d*|\\.\\d+)")

    /** A plain decimal number: optional minus, digits with at most one point. */
    @JvmStatic
    fun isNumber(str: String?): Boolean = str != null && NUMBER.matches(str)
}
