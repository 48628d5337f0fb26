package com.mc.calculator.professional.util

/** Picks the list item whose centre lies nearest the centre of its list. */
object CenterItemUtils {
    /** An item at [position] whose centre is [distance] px from the list's centre. */
    class CenterViewItem(val position: Int, val distance: Int)

    /** The nearest of [items] (the first on a tie). */
    fun getMinDifferItem(items: List<CenterViewItem?>): CenterViewItem = items.filterNotNull().minByOrNull { it.distance }!!
}
