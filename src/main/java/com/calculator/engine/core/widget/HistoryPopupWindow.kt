/*
 * Wraps an inflated layout in a focusable, full-width popup and lets the caller wire its views
 * while the popup is being built.
 */
package com.calculator.engine.core.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** Full-width popup of the given layout and height; hands its content view to [ChildViewListener] once. */
class HistoryPopupWindow(activity: Activity, listener: ChildViewListener, layoutId: Int, height: Int) :
    PopupWindow(LayoutInflater.from(activity).inflate(layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT, height, true) {

    interface ChildViewListener {
        fun getPopWindowChildView(contentView: View?)
    }

    init {
        // The transparent background, together with isOutsideTouchable, lets a tap outside close
        // the popup without drawing anything behind it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        // This runs before the popup is shown, so the listener can look up and wire views but
        // cannot rely on the popup being visible.
        listener.getPopWindowChildView(contentView)
    }
}
