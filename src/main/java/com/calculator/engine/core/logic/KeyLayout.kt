package com.calculator.engine.core.logic

import com.mc.calculator.professional.R

/**
 * View ids of the keypads' keys: CALCULATOR holds the digit keys (index = digit), LATTER the
 * hexadecimal keys F, E, D, C, B, A (index 0 = F).
 */
enum class KeyLayout(val buttonIds: IntArray) {
    /**
     * Keep the order: a key's position in the array is its digit, so calc_btn_0 stays first.
     */
    CALCULATOR(
        intArrayOf(
            R.id.calc_btn_0, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4,
            R.id.calc_btn_5, R.id.calc_btn_6, R.id.calc_btn_7, R.id.calc_btn_8, R.id.calc_btn_9
        )
    ),
    /**
     * Reversed on purpose: F sits at index 0 and A at 5.
     */
    LATTER(
        intArrayOf(
            R.id.calc_btn_hex_f, R.id.calc_btn_hex_e, R.id.calc_btn_hex_d,
            R.id.calc_btn_hex_c, R.id.calc_btn_hex_b, R.id.calc_btn_hex_a
        )
    )
}
