/*
 * Turns a decimal string into a Chinese uppercase amount: toChinese rounds to two decimals, writes
 * the integer part through integerPart, then adds 角 and 分. An amount under one yuan has no 元 part,
 * so "0.05" gives 伍分. A zero 角 between yuan and fen is written as 零, so "10.05" gives 壹拾元零伍分.
 */
package com.mc.calculator.professional.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Chinese uppercase amounts (大写金额): "1234.5" → 壹仟贰佰叁拾肆元伍角. A whole amount ends in 元
 * (the callers add 整); written zero decimals give 元整. Grouping commas are ignored.
 */
object MoneyUtil {
    private const val DIGITS = "零壹贰叁肆伍陆柒捌玖"
    private val UNITS = arrayOf("", "拾", "佰", "仟")

    @JvmStatic
    fun toChinese(amount: String): String {
        val text = amount.replace(",", "").trim()
        val value = BigDecimal(text).setScale(2, RoundingMode.HALF_UP)
        val integer = value.toBigInteger().toString()
        // The two decimals as a whole number of fen: 1234.50 leaves 0.50, which becomes 50, so
        // jiao is 5 and fen is 0.
        val fraction = value.remainder(BigDecimal.ONE).movePointRight(2).toInt()
        val jiao = fraction / 10
        val fen = fraction % 10
        val sb = StringBuilder()
        if (integer != "0" || fraction == 0) {
            sb.append(integerPart(integer)).append('元')
        }
        if (fraction == 0) {
            // The 整 depends on the typed text, not the value: "12.00" ends in 元整, while "12" and
            // "12." end in 元.
            if (text.contains('.') && !text.endsWith('.')) sb.append('整')
            return sb.toString()
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append('角')
        } else if (integer != "0") {
            sb.append('零')
        }
        if (fen > 0) {
            sb.append(DIGITS[fen]).append('分')
        }
        return sb.toString()
    }

    private fun integerPart(digits: String): String {
        if (digits == "0") return "零"
        val sb = StringBuilder()
        var zero = false
        val n = digits.length
        for (i in 0 until n) {
            val d = digits[i] - '0'
            val pos = n - 1 - i
            if (d == 0) {
                zero = true
            } else {
                if (zero && sb.isNotEmpty()) sb.append('零')
                zero = false
                sb.append(DIGITS[d]).append(UNITS[pos % 4])
            }
            // At the last digit of each four-digit group, 万 or 亿 is added only when that group
            // holds a non-zero digit, so "100000000" gives 壹亿 with no 万.
            if (pos % 4 == 0 && pos > 0 && digits.substring(maxOf(0, i - 3), i + 1).any { it != '0' }) {
                val group = pos / 4
                sb.append(if (group % 2 == 1) "万" else "").append("亿".repeat(group / 2))
            }
        }
        return sb.toString()
    }
}
