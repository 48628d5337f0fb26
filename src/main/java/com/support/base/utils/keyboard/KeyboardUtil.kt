package com.support.base.utils.keyboard

import android.app.Activity
import android.graphics.Rect

/** Tells whether the soft keyboard is shown, from how much of the window stays visible. */
object KeyboardUtil {

    interface KeyboardListener {
        fun showChange(isShow: Boolean)
    }

    /** While listen is true, listener hears each change between shown and hidden. */
    @JvmStatic
    fun setKeyboardListener(activity: Activity, listen: Boolean, listener: KeyboardListener) {
        if (!listen) return
        val decorView = activity.window.decorView
        // shown starts as hidden and is kept per call, so the listener hears only changes, not
        // every layout pass.
        var shown = false
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            decorView.getWindowVisibleDisplayFrame(visible)
            val height = decorView.rootView.height
            // A keyboard covers more than a quarter of the window.
            val isShow = height - visible.bottom > height / 4
            if (isShow != shown) {
                shown = isShow
                listener.showChange(isShow)
            }
        }
    }
}
