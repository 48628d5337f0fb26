/*
 * Reads the ZYTaxBean passed by actionStart and turns each group of rate strings into an amount
 * with part(). From those it derives the taxable income, the tax and the take-home pay, and writes
 * each figure through text(). Money stays in BigDecimal throughout; only the band lookup in tax()
 * compares as Double.
 */
package com.mc.calculator.professional.ui.convert.tax

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYTaxBean
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.StatusBarUtil
import java.math.BigDecimal

/**
 * Salary tax result: insurance and housing fund = salary × rates (%), taxable = salary − personal part − 5000
 * − special deductions (not below 0), monthly tax by the bands of ZYTaxAwardsResultActivity,
 * take-home = salary − personal part − tax.
 */
class ZYTaxSalaryResultActivity : ZYBaseActivity() {

    companion object {
        /**
         * The key "taxBean" must match the one initZsData reads back.
         */
        fun actionStart(context: Context, bean: ZYTaxBean) {
            context.startActivity(Intent(context, ZYTaxSalaryResultActivity::class.java).putExtra("taxBean", bean))
        }
    }

    override fun setZsLayoutId(): Int = R.layout.activity_tax_salary_result

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "个人所得税计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initZsData() {
        val bean = intent.getSerializableExtra("taxBean") as ZYTaxBean
        val salary = BigDecimal(bean.salary)
        // An empty rate field counts as 0 %.
        fun part(vararg rates: String): BigDecimal =
            (rates.fold(BigDecimal.ZERO) { sum, rate -> sum + (rate.toBigDecimalOrNull() ?: BigDecimal.ZERO) } *
                salary).movePointLeft(2)

        // part() first adds the rates, then multiplies by salary and moves the point two places
        // left. Example: "8", "2" and "0.5" on 10000 give 10.5 × 10000 → 1050.00. Any text that
        // toBigDecimalOrNull cannot parse also counts as 0.
        val personalInsurance = part(bean.personalPension, bean.personalTreatment, bean.personalUnemployment,
            bean.personalInjury, bean.personalFertility)
        val personalFund = part(bean.personalProvidentFund)
        val unitInsurance = part(bean.unitPension, bean.unitTreatment, bean.unitUnemployment,
            bean.unitInjury, bean.unitFertility)
        val unitFund = part(bean.unitProvidentFund)
        val personal = personalInsurance + personalFund
        // Example: salary 10000, with personal insurance 1050 plus fund 1200 = 2250 and special
        // deductions of 1000. Taxable is 10000 − 2250 − 5000 − 1000 = 1750. A negative result is
        // held at 0, which then gives 0 tax.
        val taxable = (salary - personal - BigDecimal(5000) - BigDecimal(bean.specialDeductionSum)).max(BigDecimal.ZERO)
        val tax = tax(taxable)

        text(R.id.tv_location, bean.location)
        text(R.id.tv_salary, salary)
        text(R.id.tv_personal_insurance, personalInsurance)
        text(R.id.tv_personal_fund, personalFund)
        text(R.id.tv_personal_total, personal)
        text(R.id.tv_unit_insurance, unitInsurance)
        text(R.id.tv_unit_fund, unitFund)
        // Unit contributions are shown for reference only; they enter neither the taxable amount
        // nor the take-home pay.
        text(R.id.tv_unit_total, unitInsurance + unitFund)
        text(R.id.tv_special_deduction, BigDecimal(bean.specialDeductionSum))
        text(R.id.tv_taxable, taxable)
        text(R.id.tv_income_tax, tax)
        // With the example, take-home is 10000 − 2250 − 52.50 = 7697.50.
        text(R.id.tv_hand_salary, salary - personal - tax)
    }

    /** Monthly tax: rate and quick deduction by band, as ZYTaxAwardsResultActivity picks them. */
    private fun tax(taxable: BigDecimal): BigDecimal {
        // Only the band choice uses Double; the tax itself is computed on the exact BigDecimal.
        val value = taxable.toDouble()
        val (rate, deduction) = when {
            // Upper bounds are inclusive: 3000 falls in 3 % (tax 90), and 3000.01 falls in 10 % −
            // 210 ≈ 90.00. The quick deductions keep the tax continuous across each band edge. For
            // 1750, the tax is 1750 × 0.03 − 0 = 52.50.
            value <= 3000.0 -> "0.03" to "0"
            value <= 12000.0 -> "0.1" to "210"
            value <= 25000.0 -> "0.2" to "1410"
            value <= 35000.0 -> "0.25" to "2660"
            value <= 55000.0 -> "0.3" to "4410"
            value <= 80000.0 -> "0.35" to "7160"
            else -> "0.45" to "15160"
        }
        return taxable * BigDecimal(rate) - BigDecimal(deduction)
    }

    private fun text(id: Int, value: Any) {
        // BigDecimal values show two places rounded half up (52.5 → "52.50"); other values, such
        // as the location, show as toString().
        findViewById<TextView>(id).text =
            if (value is BigDecimal) value.setScale(2, BigDecimal.ROUND_HALF_UP).toString() else value.toString()
    }
}
