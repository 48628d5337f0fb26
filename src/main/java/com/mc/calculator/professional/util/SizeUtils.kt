/*
 * Adds 0.5 before truncating, so it rounds: 10 dp at density 2.625 gives 26.
 */
package com.mc.calculator.professional.util

import com.mc.calculator.professional.app.ZYMyApplication

object SizeUtils {
    @JvmStatic
    fun dp2px(dpValue: Float): Int =
        (dpValue * ZYMyApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
}
