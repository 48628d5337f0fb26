package com.mc.calculator.professional.calculator

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The erase key of the keypads: a click erases, through the erase listener when one is set.
 */
class CalcEraseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    interface OnEraseListener {
        fun onErase()
    }

    fun setOnEraseListener(listener: OnEraseListener) {
        // Replaces any earlier click listener; onErase runs once per tap.
        setOnClickListener { listener.onErase() }
    }
}
