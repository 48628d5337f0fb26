/*
 * Binds unit rows to item_unit, showing each ZYUnitBean's name and symbol; the bean's index is not
 * used here.
 */
package com.mc.calculator.professional.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYUnitBean

/** Rows of ZYSelectUnitActivity: unit name and symbol. */
class ZYUnitAdapter : BaseQuickAdapter<ZYUnitBean, BaseViewHolder>(R.layout.item_unit) {

    override fun convert(holder: BaseViewHolder, item: ZYUnitBean) {
        holder.setText(R.id.tv_unit_name, item.name)
        holder.setText(R.id.tv_unit_symbol, item.symbol)
    }
}
