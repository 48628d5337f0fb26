package com.mc.calculator.professional.ext

import android.view.View

/** Click listener that hands the clicked view to the block (called from Java as ViewExtKt.setOnClickListener). */
fun <T : View> T.setOnClickListener(block: (T) -> Unit) {
    // This calls the View member (members win over this extension), passing the receiver typed as
    // T.
    setOnClickListener { block(this) }
}

fun View.launchOnClick(block: () -> Unit) {
    setOnClickListener { block() }
}
