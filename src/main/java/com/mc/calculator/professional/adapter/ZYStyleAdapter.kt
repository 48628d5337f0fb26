/*
 * Shows each style's preview image and marks the one whose id equals the stored style setting.
 */
package com.mc.calculator.professional.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calculator.professional.R
import com.mc.calculator.professional.app.ZYAppConstant
import com.mc.calculator.professional.bean.ZYStyleBean

/** The style previews; the current style carries a check mark. */
class ZYStyleAdapter : BaseQuickAdapter<ZYStyleBean, BaseViewHolder>(R.layout.item_style) {
    override fun convert(holder: BaseViewHolder, item: ZYStyleBean) {
        holder.setImageResource(R.id.iv_style, item.drawable)
        // The stored style is read on each bind, so after setStyle the rows must be rebound to
        // move the mark; on a fresh install style 0 is marked.
        holder.setGone(R.id.iv_style_checked, item.id != ZYAppConstant.getInstance().style)
    }
}
