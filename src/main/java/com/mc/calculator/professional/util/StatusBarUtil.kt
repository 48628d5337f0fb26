package com.mc.calculator.professional.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat

/** Status bar helpers: a transparent bar over the content, the title bars padded below it. */
object StatusBarUtil {

    /** Moves [view]'s content below the status bar (a fixed height grows by the bar's height). */
    fun setPaddingSmart(activity: Activity, view: View) {
        // The system dimen is looked up by name. If it is absent, barHeight is 0 and the view is
        // unchanged.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val barHeight = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        val lp = view.layoutParams
        // Only a fixed height grows. MATCH_PARENT, WRAP_CONTENT and 0 are left as they are, and
        // the padding alone moves the content.
        if (lp != null && lp.height > 0) {
            lp.height += barHeight
        }
        // Adds to the current padding, so calling this twice on one view pads it twice.
        view.setPadding(view.paddingLeft, view.paddingTop + barHeight, view.paddingRight, view.paddingBottom)
    }

    /** Transparent status bar drawn over the content, with dark icons when [dark]. */
    @JvmOverloads
    fun darkMode(activity: Activity, dark: Boolean = true) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // LAYOUT_FULLSCREEN draws the content under the bar, which is why title bars need
        // setPaddingSmart.
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (dark) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // This assignment replaces all other systemUiVisibility flags.
        window.decorView.systemUiVisibility = flags
    }

    /** Colours a title bar with the colour resource [colorRes]. */
    fun setBarColor(view: View, colorRes: Int) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))
    }
}
