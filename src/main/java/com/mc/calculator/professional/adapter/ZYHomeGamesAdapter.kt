/*
 * Binds brain-teaser rows with the answer hidden until addClick reveals it for that row. The base
 * adapter reports taps on the tvadd view through its child-click callback.
 */
package com.mc.calculator.professional.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.BrainsBean
import java.util.Collections
import java.util.IdentityHashMap

/** Brain-teaser rows: the question, and the answer once the row's tvadd button was tapped. */
class ZYHomeGamesAdapter : BaseQuickAdapter<BrainsBean, BaseViewHolder>(R.layout.item_home_games) {
    /**
     * Keyed by object identity, so a reveal follows the exact BrainsBean instance, and reloaded
     * items start hidden.
     */
    private val shownItems: MutableSet<BrainsBean> = Collections.newSetFromMap(IdentityHashMap())

    init {
        addChildClickViewIds(R.id.tvadd)
    }

    override fun convert(holder: BaseViewHolder, item: BrainsBean) {
        val shown = shownItems.contains(item)
        holder.setText(R.id.tv_question, item.content)
        holder.setText(R.id.tv_answer, "答案：" + item.answer)
        holder.setGone(R.id.tv_answer, !shown)
    }

    fun addClick(position: Int) {
        shownItems.add(getItem(position))
        // Rebinds only this row so its answer appears.
        notifyItemChanged(position)
    }
}
