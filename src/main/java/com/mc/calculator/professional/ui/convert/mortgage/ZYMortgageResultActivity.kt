/*
 * Reads the ZYMortgage passed by actionStart and runs its business and fund loans through loan()
 * with the same term and repayment way. It then sums the two results into the displayed figures.
 * loan() turns 万元 into 元 and the annual percent into a monthly rate. A loan whose amount or rate
 * is null adds only zeros, so a business-only or fund-only loan shows just its own numbers.
 */
package com.mc.calculator.professional.ui.convert.mortgage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYMortgage
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.StatusBarUtil
import kotlin.math.pow

/**
 * Mortgage result: amounts in 万元 and annual rates in % as typed; months = years × 12.
 * 等额本息: monthly = P·r·(1+r)^n / ((1+r)^n − 1). 等额本金: first month P/n + P·r, falling by (P/n)·r a month.
 * The combined loan adds the business and the provident fund loan.
 */
class ZYMortgageResultActivity : ZYBaseActivity() {

    companion object {
        /**
         * The key "data" must match the one initZsData reads back.
         */
        fun actionStart(context: Context, data: ZYMortgage) {
            context.startActivity(Intent(context, ZYMortgageResultActivity::class.java).putExtra("data", data))
        }
    }

    /** One loan's figures in 元: monthly (first month for 等额本金), monthly decrease, total repayment. */
    private class Loan(val principal: Double, val monthly: Double, val decrease: Double, val total: Double)

    private fun loan(amount: String?, rate: String?, months: Int, equalPrincipal: Boolean): Loan {
        if (amount == null || rate == null) return Loan(0.0, 0.0, 0.0, 0.0)
        val p = amount.toDouble() * 10000
        val r = rate.toDouble() / 100 / 12
        return if (equalPrincipal) {
            val part = p / months
            // The total is P + P·r·(n+1)/2, the sum of the falling interest. Example: 100万元 at 4.9
            // % over 30 years gives P = 1,000,000, r ≈ 0.0040833 and n = 360. Then part ≈ 2777.78,
            // the first month ≈ 6861.11, the decrease ≈ 11.34 and the total ≈ 1,737,041.67.
            Loan(p, part + p * r, part * r, p + p * r * (months + 1) / 2)
        } else {
            val f = (1 + r).pow(months)
            // For the same loan as 等额本息, f = (1+r)^360 and the monthly payment ≈ 5307.27, so the
            // total = 5307.27 × 360 ≈ 1,910,616. The decrease stays 0 because every month is
            // equal.
            val monthly = p * r * f / (f - 1)
            Loan(p, monthly, 0.0, monthly * months)
        }
    }

    override fun setZsLayoutId(): Int = R.layout.activity_mortgage_result

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "房贷计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initZsData() {
        val data = intent.getSerializableExtra("data") as ZYMortgage
        val months = data.years.toInt() * 12
        // Any way other than exactly "等额本金" is computed as 等额本息.
        val equalPrincipal = data.way == "等额本金"
        val business = loan(data.businessAmount, data.businessRate, months, equalPrincipal)
        val fund = loan(data.fundAmount, data.fundRate, months, equalPrincipal)
        val principal = business.principal + fund.principal
        val total = business.total + fund.total

        findViewById<TextView>(R.id.tv_way).text = data.way
        findViewById<TextView>(R.id.tv_loan_total).text = money(principal)
        findViewById<TextView>(R.id.tv_months).text = months.toString()
        // The label and the decrease row switch together with the way, since only 等额本金 has a first
        // month that differs and a monthly decrease.
        findViewById<TextView>(R.id.tv_monthly_label).text = if (equalPrincipal) "首月还款(元)" else "每月还款(元)"
        findViewById<TextView>(R.id.tv_monthly).text = money(business.monthly + fund.monthly)
        findViewById<View>(R.id.ll_decrease).visibility = if (equalPrincipal) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_decrease).text = money(business.decrease + fund.decrease)
        findViewById<TextView>(R.id.tv_total_repay).text = money(total)
        // Interest is the combined total repayment minus the combined principal.
        findViewById<TextView>(R.id.tv_total_interest).text = money(total - principal)
    }

    /**
     * Two decimals, rounded by String.format in the default locale.
     */
    private fun money(value: Double): String = String.format("%.2f", value)
}
