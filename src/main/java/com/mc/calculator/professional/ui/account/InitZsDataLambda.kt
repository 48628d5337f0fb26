/*
 * One shared zero-argument callback that does nothing when invoked.
 */
package com.mc.calculator.professional.ui.account

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * The arity 0 matches Function0.
 */
object InitZsDataLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
