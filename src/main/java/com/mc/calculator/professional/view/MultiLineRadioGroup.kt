/*
 * Keeps one RadioButton checked across nested layouts. Each RadioButton added beneath the group,
 * at any depth, gets one shared listener. That listener unchecks the previous button by id,
 * records the new id and tells the outside listener.
 */
package com.mc.calculator.professional.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose RadioButtons may sit at any depth (e.g. in several row layouts):
 * checking one unchecks the one checked before. mCheckedId is the checked button's id, -1 for none.
 */
class MultiLineRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int)
    }

    @JvmField
    var mCheckedId = -1
    private var listener: OnCheckedChangeListener? = null
    /**
     * Set while the previous button is unchecked, so the callback that this uncheck triggers is
     * ignored.
     */
    private var protect = false

    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (protect || !isChecked) return@OnCheckedChangeListener
        if (mCheckedId != -1 && mCheckedId != button.id) {
            protect = true
            // Found by id anywhere below this group; if no view has that id, nothing is unchecked.
            findViewById<RadioButton>(mCheckedId)?.isChecked = false
            protect = false
        }
        mCheckedId = button.id
        listener?.onCheckedChanged(this, button.id)
    }

    init {
        orientation = VERTICAL
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // Only the descendants present when the child is added get watched.
        watch(child)
    }

    private fun watch(view: View) {
        if (view is RadioButton) {
            // A button checked in the layout sets the starting id; if several are checked, the
            // last one watched wins.
            if (view.isChecked) mCheckedId = view.id
            view.setOnCheckedChangeListener(childListener)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) watch(view.getChildAt(i))
        }
    }
}
