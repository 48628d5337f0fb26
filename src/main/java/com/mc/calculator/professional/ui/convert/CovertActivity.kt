/*
 * Menu screen with a title bar and two entries. Tapping an entry starts its converter activity on
 * top of this one, and the back icon finishes this screen.
 */
package com.mc.calculator.professional.ui.convert

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.ui.convert.amount.ZYCapitalizedAmountActivity
import com.mc.calculator.professional.ui.convert.base.ZYBaseConversionActivity
import com.mc.calculator.professional.util.StatusBarUtil
import org.jetbrains.anko.startActivity

/** 更多功能: opens the converters that stand alone, 大写金额 and 进制转换. */
class CovertActivity : ZYBaseActivity() {

    override fun setZsLayoutId(): Int = R.layout.activity_covert

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "更多功能"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    /**
     * These listeners are set in initZsData, which ZYBaseActivity calls right after initViewZs in
     * the same onCreate.
     */
    override fun initZsData() {
        findViewById<TextView>(R.id.tv_capital_amount).setOnClickListener {
            // Anko's startActivity<T>() builds an Intent for T from this activity and passes no
            // extras.
            startActivity<ZYCapitalizedAmountActivity>()
        }
        findViewById<TextView>(R.id.tv_base_conversion).setOnClickListener {
            startActivity<ZYBaseConversionActivity>()
        }
    }
}
