package com.mc.calculator.professional.util

import android.content.Context
import com.mc.calculator.professional.R
import com.mc.calculator.professional.app.ZYAppConstant

/** What each stored style (0..7, ZYAppConstant.style) looks like. */
object StyleUtils {
    /**
     * The three arrays are indexed by the same style number and must keep eight entries in the
     * same order.
     */
    private val textColors = intArrayOf(
        0xFF3F7FE8.toInt(), 0xFF333333.toInt(), 0xFFE8573D.toInt(), 0xFF2FB37A.toInt(),
        0xFF7A5CE0.toInt(), 0xFFF2A33A.toInt(), 0xFF009688.toInt(), 0xFFE05C9A.toInt()
    )
    private val buttonBgs = intArrayOf(
        R.drawable.style_button_bg_0, R.drawable.style_button_bg_1, R.drawable.style_button_bg_2, R.drawable.style_button_bg_3,
        R.drawable.style_button_bg_4, R.drawable.style_button_bg_5, R.drawable.style_button_bg_6, R.drawable.style_button_bg_7
    )
    private val homeIcons = intArrayOf(
        R.drawable.style_home_icon_0, R.drawable.style_home_icon_1, R.drawable.style_home_icon_2, R.drawable.style_home_icon_3,
        R.drawable.style_home_icon_4, R.drawable.style_home_icon_5, R.drawable.style_home_icon_6, R.drawable.style_home_icon_7
    )

    /**
     * A stored style outside 0..7 is clamped to the nearest end, so the arrays are never indexed
     * out of range.
     */
    private fun style(): Int = ZYAppConstant.getInstance().style.coerceIn(0, 7)

    /** Text colour (a colour value) of the current style. */
    fun getTextColor(context: Context): Int = textColors[style()]

    /** Background drawable of the selected tab button. */
    fun getButtonBg(context: Context): Int = buttonBgs[style()]

    /** Icon of the home tab. */
    fun getHomeIcon(context: Context): Int = homeIcons[style()]
}
