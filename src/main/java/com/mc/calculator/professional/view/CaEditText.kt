package com.mc.calculator.professional.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The calculators' display field: shows the current value; the keypad types, so no soft keyboard.
 */
class CaEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        // Focus, cursor and selection still work; only the soft keyboard stays hidden.
        showSoftInputOnFocus = false
    }
}
