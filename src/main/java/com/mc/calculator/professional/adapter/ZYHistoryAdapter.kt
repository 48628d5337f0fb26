/*
 * Binds calculation history rows to item_history, showing formula, result and time in the device's
 * default zone. An edit flag set by the owner decides whether each row shows its checkbox. A tap
 * on a checkbox writes the new state into the ZYHistory before reporting the row to the listener.
 * The list is held by reference, so the owner must notify after changing it.
 */
package com.mc.calculator.professional.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYHistory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** History rows: formula, result and time; a checkbox per row while editing. */
class ZYHistoryAdapter(private val activity: Activity, private val list: List<ZYHistory>) :
    RecyclerView.Adapter<ZYHistoryAdapter.VH>() {

    /** Same sense as HistoryPopUtil's flag: true while viewing (editing can start), false while editing. */
    private var canEdit = true
    /**
     * Optional: when it is null, checkbox taps still update isSelected but no one is told.
     */
    private var listener: OnCheckBoxClickListener? = null

    interface OnCheckBoxClickListener {
        fun onItemClick(position: Int, checkBox: CheckBox)
    }

    /**
     * Only rows bound afterwards pick up the flag; checkboxes already on screen change once they
     * are rebound.
     */
    fun setCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
    }

    fun setOnCheckBoxClickListener(listener: OnCheckBoxClickListener) {
        this.listener = listener
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val cbSelect: CheckBox = view.findViewById(R.id.cb_select)
        val tvDetail: TextView = view.findViewById(R.id.tv_detail)
        val tvResult: TextView = view.findViewById(R.id.tv_result)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(activity).inflate(R.layout.item_history, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val history = list[position]
        holder.tvDetail.text = history.detail
        holder.tvResult.text = history.result
        holder.tvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(history.time))
        holder.cbSelect.visibility = if (canEdit) View.GONE else View.VISIBLE
        // A null isSelected shows as unchecked.
        holder.cbSelect.isChecked = history.isSelected == true
        holder.cbSelect.setOnClickListener {
            // The checkbox has already toggled when the click runs, so its state is the new
            // selection; storing it keeps the tick after the row is recycled.
            history.isSelected = holder.cbSelect.isChecked
            // Read at click time because the row may have moved since binding; it is -1 if the row
            // was removed.
            listener?.onItemClick(holder.bindingAdapterPosition, holder.cbSelect)
        }
    }

    override fun getItemCount(): Int = list.size
}
