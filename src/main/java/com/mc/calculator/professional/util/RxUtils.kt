package com.mc.calculator.professional.util

import android.os.SystemClock
import android.view.View

object RxUtils {

    interface OnEvent {
        fun onEventClick()
    }

    /** Click listener that ignores a second tap within 500 ms of the last one it passed on. */
    fun doubleClick(view: View, onEvent: OnEvent) {
        // last is kept per view. -1 lets the first tap through, and elapsedRealtime ignores
        // wall-clock changes.
        var last = -1L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last < 0 || now - last >= 500) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
