package com.mc.calculator.professional.bean

/** One calculation in the history; [id] is its row in the history table. */
data class ZYHistory(val num: Int, val detail: String, val result: String, val time: Long, val isCommon: Boolean) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore id and isSelected.
     */
    var id: Long = 0
    var isSelected: Boolean? = false
}
