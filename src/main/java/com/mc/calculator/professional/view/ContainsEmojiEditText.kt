/*
 * Adds one input filter that scans each inserted piece code point by code point and rejects the
 * whole piece at the first match.
 */
package com.mc.calculator.professional.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** An EditText that refuses emoji: typed or pasted text containing one is dropped. */
class ContainsEmojiEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    init {
        // Appended after any filters set from the layout, so those still apply.
        filters = filters + InputFilter { source, start, end, _, _, _ ->
            var i = start
            var emoji = false
            while (i < end && !emoji) {
                val c = Character.codePointAt(source, i)
                emoji = c in 0x1F000..0x1FAFF || c in 0x2600..0x27BF || c == 0xFE0F || c == 0x200D
                i += Character.charCount(c)
            }
            // Empty text drops the insertion; null keeps it unchanged.
            if (emoji) "" else null
        }
    }
}
