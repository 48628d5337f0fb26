/*
 * Static help screen: it sets only the title bar and the back action, and nothing is loaded at
 * runtime.
 */
package com.mc.calculator.professional.ui.convert.tax

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.StatusBarUtil

/** Explains the six special deductions offered by ZYSelectItemActivity (text in the layout). */
class ZYItemExplainActivity : ZYBaseActivity() {

    override fun setZsLayoutId(): Int = R.layout.activity_item_explain

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "专项附加扣除说明"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    /**
     * Left empty because there is no data to fetch or bind.
     */
    override fun initZsData() {
    }
}
