/*
 * Copies text through the application context's ClipboardManager, so callers need no activity,
 * then shows a short confirmation toast.
 */
package com.mc.calculator.professional.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.mc.calculator.professional.app.ZYMyApplication

object CopyUtils {
    /** Puts [text] on the clipboard and says so. */
    @JvmStatic
    fun toCopy(text: String) {
        val clipboard = ZYMyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text" is the clip's label, not its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        ToastUtils.showShort("已复制")
    }
}
