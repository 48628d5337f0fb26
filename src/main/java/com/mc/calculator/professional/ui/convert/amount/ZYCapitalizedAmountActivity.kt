/*
 * Turns an amount keyed on calculator buttons into its Chinese capitalized form and shows both.
 * Each tap goes to a CalculatorPresenter, which reports the running value back through
 * onCurrentValue. That callback splits the value at the point into integerStr and decimalStr and
 * cuts the decimals to two places. It then writes the amount and its MoneyUtil.toChinese text and
 * picks a font size from their lengths. The digit handlers read the same fields to refuse a third
 * decimal or too many integer digits, so the fields must always match the last reported value.
 */
package com.mc.calculator.professional.ui.convert.amount

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.calculator.CalcEraseButton
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.CopyUtils
import com.mc.calculator.professional.util.MoneyUtil
import com.mc.calculator.professional.util.StatusBarUtil
import com.mc.calculator.professional.ext.launchOnClick
import sound.CalculatorPresenter
import com.calculator.engine.core.logic.KeyLayout.CALCULATOR

class ZYCapitalizedAmountActivity : ZYBaseActivity() {

    /**
     * Created in initViewZs, and every call goes through ?., so a tap that comes before it exists
     * is dropped.
     */
    private var presenter: CalculatorPresenter? = null
    private var integerStr = ""//整数部分
    private var decimalStr = ""//小数部分
    private var inputValue = ""//整数+小数
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "大写金额"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_cap_amount).launchOnClick {
            CopyUtils.toCopy(findViewById<TextView>(R.id.tv_cap_amount).text.toString())
        }
        presenter = CalculatorPresenter()
        presenter?.setListener(object : CalculatorPresenter.Listener {
            override fun onCurrentValue(str: String?) {
                str?.let {
                    // A point counts only when at least one character comes before it; a value
                    // that starts with "." falls to the whole-number branch.
                    if (str.indexOf(".") > 0) {
                        integerStr = str.substring(0, str.indexOf("."))
                        decimalStr = str.substring(str.indexOf(".") + 1)
                        // A trailing point is kept: "12." gives decimalStr "" and inputValue
                        // "12.".
                        inputValue = if (TextUtils.isEmpty(decimalStr)) {
                            integerStr + "." + decimalStr
                        } else {
                            // Extra decimals are cut off, not rounded: "123.456" shows as
                            // "123.45".
                            if (decimalStr.length > 2) {
                                integerStr + "." + decimalStr.substring(0, 2)
                            } else {
                                integerStr + "." + decimalStr
                            }
                        }

                    } else {
                        integerStr = str
                        decimalStr = ""
                        inputValue = integerStr
                    }
                    findViewById<TextView>(R.id.tv_amount).text = inputValue
                    // A plain zero skips MoneyUtil and shows 零元整 directly.
                    if (str == "0") {
                        findViewById<TextView>(R.id.tv_cap_amount).text = "零元整"
                    } else {
                        if (TextUtils.isEmpty(decimalStr)) {
                            // This also covers "0.", where the integer part is zero and no
                            // decimals have been typed yet.
                            if (integerStr == "0") {
                                findViewById<TextView>(R.id.tv_cap_amount).text =
                                    "零元整"
                            } else {
                                // With no decimals the 整 suffix is added; when decimals are
                                // present, the converted text is shown as it is.
                                findViewById<TextView>(R.id.tv_cap_amount).text =
                                    MoneyUtil.toChinese(inputValue) + "整"
                            }
                        } else {
                            findViewById<TextView>(R.id.tv_cap_amount).text =
                                MoneyUtil.toChinese(inputValue)
                        }
                    }

                    // The order of checks matters here. An integer part over 16 digits, counted
                    // with commas removed, forces 40f before any length check on the capitalized
                    // text. Otherwise the text length picks the size: a 17-character result falls
                    // in 16..18 and gets 30f.
                    if (integerStr.replace(",", "").length > 16) {
                        findViewById<TextView>(R.id.tv_cap_amount).maxLines = 2
                        findViewById<TextView>(R.id.tv_cap_amount).textSize = 40f
                    } else if (findViewById<TextView>(R.id.tv_cap_amount).text.toString().length <= 14) {
                        findViewById<TextView>(R.id.tv_cap_amount).maxLines = 2
                        findViewById<TextView>(R.id.tv_cap_amount).textSize = 40f
                    } else if (findViewById<TextView>(R.id.tv_cap_amount).text.toString().length == 15) {
                        findViewById<TextView>(R.id.tv_cap_amount).maxLines = 2
                        findViewById<TextView>(R.id.tv_cap_amount).textSize = 35f
                    } else if (findViewById<TextView>(R.id.tv_cap_amount).text.toString().length in 16..18) {
                        findViewById<TextView>(R.id.tv_cap_amount).maxLines = 2
                        findViewById<TextView>(R.id.tv_cap_amount).textSize = 30f
                    } else if (findViewById<TextView>(R.id.tv_cap_amount).text.toString().length in 19..22) {
                        findViewById<TextView>(R.id.tv_cap_amount).maxLines = 2
                        findViewById<TextView>(R.id.tv_cap_amount).textSize = 25f
                    } else if (findViewById<TextView>(R.id.tv_cap_amount).text.toString().length >= 23) {
                        findViewById<TextView>(R.id.tv_cap_amount).maxLines = 3
                        findViewById<TextView>(R.id.tv_cap_amount).textSize = 20f
                    }
                }
            }

            override fun onExpression(expression: String?) {
            }

        })
    }

    override fun setZsLayoutId(): Int {
        return R.layout.activity_capital_amount
    }

    override fun initZsData() {
        for (i in 0..9) {
            findViewById<TextView>(CALCULATOR.buttonIds[i]).setOnClickListener {
                // Digits are refused once two decimals are held.
                if (!TextUtils.isEmpty(decimalStr)) {
                    if (decimalStr.length >= 2) return@setOnClickListener
                }
                // This limit applies only while the shown value has no point. Integer digits are
                // counted without commas, so once there are 16 digits, further digits are refused;
                // after a point is typed, the limit is no longer checked.
                if (inputValue.indexOf(".") <= 0) {
                    if (integerStr.replace(",", "").length > 15) return@setOnClickListener
                }
                // A digit reaches the presenter only after both guards pass, and the presenter's
                // reply updates the fields through onCurrentValue.
                presenter?.inputDigit(i)
            }
        }
        findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnEraseListener(object :
            CalcEraseButton.OnEraseListener {
            // Erase, clear and decimal have no guards, and their results still come back through
            // onCurrentValue.
            override fun onErase() {
                presenter?.erase()
            }

        })
        findViewById<TextView>(R.id.calc_btn_clear).setOnClickListener {
            presenter?.clear()
        }
        findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener {
            presenter?.inputDecimal()
        }
    }
}
