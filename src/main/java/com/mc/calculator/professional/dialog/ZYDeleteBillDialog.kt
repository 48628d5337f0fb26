/*
 * Confirmation dialog whose layout and button listeners are set up in init, at construction. The
 * delete action comes from whatever listener was set last, and it is read only when 确定 is tapped.
 */
package com.mc.calculator.professional.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.mc.calculator.professional.R

/** Asks to confirm deleting a bill; 确定 closes it and calls delete(), 取消 only closes it. */
class ZYDeleteBillDialog(context: Context) : Dialog(context, R.style.DialogStyle) {

    interface OnDeleteClickListence {
        fun delete()
    }

    private var onDeleteClickListence: OnDeleteClickListence? = null

    /**
     * Views are found in init rather than onCreate, so both buttons work as soon as the dialog
     * exists, before show().
     */
    init {
        setContentView(R.layout.dialog_delete_bill)
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        // The dialog is dismissed before the callback runs, so the caller can act on the bill with
        // the dialog already gone; with no listener set, 确定 only closes the dialog.
        findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener {
            dismiss()
            onDeleteClickListence?.delete()
        }
    }

    /**
     * A later call replaces the earlier listener; there is only one.
     */
    fun setOnDeleteClickListence(listence: OnDeleteClickListence) {
        onDeleteClickListence = listence
    }
}
