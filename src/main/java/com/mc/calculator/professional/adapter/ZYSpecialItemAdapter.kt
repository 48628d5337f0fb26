/*
 * Binds special-deduction rows: the name, the monthly amount and a checkbox that mirrors isCheck.
 */
package com.mc.calculator.professional.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYSpecialItem

/** Rows of ZYSelectItemActivity: name, monthly amount and a check mark. */
class ZYSpecialItemAdapter : BaseQuickAdapter<ZYSpecialItem, BaseViewHolder>(R.layout.item_special_item) {

    override fun convert(holder: BaseViewHolder, item: ZYSpecialItem) {
        holder.setText(R.id.tv_item_name, item.name)
        // For example, account 1000 shows "1000元/月".
        holder.setText(R.id.tv_item_amount, "${item.account}元/月")
        // Set on every bind so a recycled row never keeps another item's tick.
        holder.getView<CheckBox>(R.id.cb_item_check).isChecked = item.isCheck
    }
}
