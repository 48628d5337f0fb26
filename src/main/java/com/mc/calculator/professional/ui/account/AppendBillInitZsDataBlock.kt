/*
 * A function object with no arguments; calling it has no effect.
 */
package com.mc.calculator.professional.ui.account

internal object AppendBillInitZsDataBlock : () -> Unit {

    override fun invoke() {
        // Intentionally does nothing.
    }
}
