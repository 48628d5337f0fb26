package com.mc.calculator.professional.ui.convert.base

import java.math.BigDecimal
import java.math.BigInteger

/** Converts a number, fractional part included, between the radixes 2, 8, 10 and 16. */
object SysConvert {
    /** Digits kept after the point when the fraction does not end in the target radix (0.1 → 二进制). */
    private const val FRACTION_DIGITS = 10

    @Suppress("FunctionName")
    fun Convert(from: Int, to: Int, value: String): String {
        val dot = value.indexOf('.')
        val integerPart = if (dot < 0) value else value.substring(0, dot)
        val fractionPart = if (dot < 0) "" else value.substring(dot + 1)
        // An empty integer part, as in ".5", reads as 0.
        val integer = BigInteger(integerPart.ifEmpty { "0" }, from).toString(to).uppercase()

        // The fraction's exact value: every power of 1/2, 1/8, 1/10, 1/16 ends in decimal.
        var fraction = BigDecimal.ZERO
        var weight = BigDecimal.ONE
        for (c in fractionPart) {
            // The division is exact; a radix whose reciprocal does not end in decimal throws
            // ArithmeticException.
            weight = weight.divide(BigDecimal(from))
            fraction = fraction.add(weight.multiply(BigDecimal(Character.digit(c, from))))
        }
        val digits = StringBuilder()
        // Stops when exact or after FRACTION_DIGITS digits, dropping the rest: 0.1 to base 2 gives
        // 0.0001100110.
        while (fraction.signum() != 0 && digits.length < FRACTION_DIGITS) {
            fraction = fraction.multiply(BigDecimal(to))
            // fraction is below 1 before the multiply, so digit is 0..to−1.
            val digit = fraction.toBigInteger().toInt()
            digits.append(Character.forDigit(digit, to).uppercaseChar())
            fraction = fraction.subtract(BigDecimal(digit))
        }
        return if (digits.isEmpty()) integer else "$integer.$digits"
    }
}
