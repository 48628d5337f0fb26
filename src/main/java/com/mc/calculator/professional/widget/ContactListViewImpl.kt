package com.mc.calculator.professional.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** The list of the contact-style pickers: the fast-scroll thumb is hidden while search results are shown. */
class ContactListViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ListView(context, attrs) {

    fun setInSearchMode(inSearchMode: Boolean) {
        // The fast-scroll thumb comes back when search mode ends.
        isFastScrollEnabled = !inSearchMode
    }
}
