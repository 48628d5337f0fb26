/*
 * Runs a two-field number base converter: the user picks a radix for each field through a
 * selection dialog, marks one field as the input, and types into it with digit, letter, point,
 * erase and clear keys. Each key press edits currentValue. updateCurrentValue writes it into the
 * selected field, and toConvertValue then fills the other field through SysConvert.Convert. The
 * selected flag on tv_top_value and tv_down_value is shared state that decides which way
 * conversion runs, and count guards the single decimal point. Whenever the input radix changes,
 * toUpdateBtnStatus dims the keys that radix cannot use.
 */
package com.mc.calculator.professional.ui.convert.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.mc.calculator.professional.calculator.CalcEraseButton
import com.mc.calculator.professional.dialog.ZYSelectBaseConvertDialog
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.StatusBarUtil
import com.mc.calculator.professional.util.StyleUtils
import com.calculator.engine.core.logic.KeyLayout
import kotlinx.android.synthetic.main.activity_base_convert.*

class ZYBaseConversionActivity : ZYBaseActivity() {

    // Created on first use by toShowDialog and reused afterwards.
    var selectBaseConvertDialog: ZYSelectBaseConvertDialog? = null
    // Holds 0 while currentValue has no point and 1 once the decimal key has added one; each path
    // here that resets currentValue to "0" also resets it.
    var count = 0
    // Indexed in step with KeyLayout.LATTER.buttonIds, so letter button index 0 types "F" and
    // index 5 types "A".
    val letterList = arrayListOf("F","E","D","C","B","A")
    // Text of the field being typed; "0" marks an empty entry and is replaced, not appended to, by
    // the next digit.
    var currentValue = "0"

    // Maps a base label from tv_top_base or tv_down_base to a radix of 2, 8, 10 or 16; any other
    // label gives 0.
    private fun getFromValue(type: String): Int {
        var from = 0
        from = when (type) {
            "二进制" -> {
                2
            }

            "八进制" -> {
                8
            }

            "十进制" -> {
                10
            }

            "十六进制" -> {
                16
            }

            else -> {
                0
            }
        }
        return from
    }

    // Same mapping as getFromValue, applied to the label of the field being written to.
    private fun getToValue(type: String): Int {
        var to = 0
        to = when (type) {
            "二进制" -> {
                2
            }

            "八进制" -> {
                8
            }

            "十进制" -> {
                10
            }

            "十六进制" -> {
                16
            }

            else -> {
                0
            }
        }
        return to
    }

    // Clears both selections, the typed value and its decimal counter before the other field
    // takes the input role.
    private fun hideStatus() {
        currentValue = "0"
        count = 0
        tv_top_value.isSelected = false
        tv_down_value.isSelected = false
    }

    private fun onDigitBtnClicked(number: String) {
        // The lone zero is dropped, so "0" followed by key 5 gives "5". "0." followed by 5 gives
        // "0.5" because "0." does not equal "0".
        if (currentValue == "0") {
            currentValue = ""
        }
        currentValue += number
        updateCurrentValue()
    }

    // The top field starts as the input, so the keypad is limited to the top radix.
    private fun setDefaultStatus() {
        tv_top_value.isSelected = true
        tv_top_value.setTextColor(resources.getColor(2131034166))
        tv_down_value.setTextColor(StyleUtils.getTextColor(this))
        toUpdateBtnStatus(tv_top_base.text.toString())
    }

    // Converts from whichever field is selected into the other one. The unselected field's text is
    // written only here, or reset to "0" in the dialog handler.
    private fun toConvertValue() {
        var toValue = 0
        var resultValue = ""
        if (tv_top_value.isSelected) {
            val fromValue = getFromValue(tv_top_base.text.toString())
            toValue = getToValue(tv_down_base.text.toString())
            // When both labels give the same radix, the text is copied as is. A plain "0" is also
            // copied without calling SysConvert.Convert.
            resultValue = if (fromValue == toValue) {
                tv_top_value.text.toString()
            } else {
                if (tv_top_value.text.toString() != "0") {
                    SysConvert.Convert(fromValue, toValue, tv_top_value.text.toString())
                } else {
                    tv_top_value.text.toString()
                }
            }
            tv_down_value.text = resultValue
        }
        if (tv_down_value.isSelected) {
            val fromValue = getFromValue(tv_down_base.text.toString())
            toValue = getToValue(tv_top_base.text.toString())
            resultValue = if (fromValue == toValue) {
                tv_down_value.text.toString()
            } else {
                if (tv_down_value.text.toString() != "0") {
                    SysConvert.Convert(fromValue, toValue, tv_down_value.text.toString())
                } else {
                    tv_down_value.text.toString()
                }
            }
            tv_top_value.text = resultValue
        }
    }

    // status is "top" or "down" and names the field whose base label the dialog will change.
    private fun toShowDialog(status: String) {
        if (selectBaseConvertDialog == null) {
            selectBaseConvertDialog = ZYSelectBaseConvertDialog(this)
        }
        // A new listener is set on every call, so the reused dialog applies its choice to the
        // field named by this call's status.
        selectBaseConvertDialog?.setOnSelectButtonListener(object : ZYSelectBaseConvertDialog.OnSelectButtonListener{
            override fun sure(type: String) {
                when (status) {
                    "top" -> {
                        tv_top_base.text = type
                        // Changing the radix of the input field can leave typed digits invalid for
                        // it. Both fields and the point counter therefore restart at "0", and the
                        // keypad is limited to the new radix.
                        if (tv_top_value.isSelected) {
                            currentValue = "0"
                            count = 0
                            tv_top_value.text = currentValue
                            tv_down_value.text = currentValue
                            toUpdateBtnStatus(type)
                        }
                        // If the changed field is not the input, only the output is recomputed in
                        // the new radix.
                        toConvertValue()
                    }
                    "down" -> {
                        tv_down_base.text = type
                        if (tv_down_value.isSelected) {
                            currentValue = "0"
                            count = 0
                            tv_top_value.text = currentValue
                            tv_down_value.text = currentValue
                            toUpdateBtnStatus(type)
                        }
                        toConvertValue()
                    }
                }
            }
        })
        selectBaseConvertDialog?.show()
    }

    private fun toUpdateBtnStatus(type: String) {
        // For radix 2 only digits 0 and 1 stay active, and for 8 digits 8 and 9 are dimmed. For 10
        // all digits are active, and only 16 enables the six letter keys. A label outside these
        // four leaves every key as it was.
        when (type) {
            "二进制" -> {
                //灰色
                (0..9).forEach { i ->
                    val calculatorButton = findViewById<TextView>(KeyLayout.CALCULATOR.buttonIds[i])
                    if (i != 0 && i != 1) {
                        calculatorButton.isEnabled = false
                        calculatorButton.alpha = 0.3f
                    } else {
                        calculatorButton.isEnabled = true
                        calculatorButton.alpha = 1.0f
                    }
                }
                (0..5).forEach { i ->
                    val txtBtn = findViewById<TextView>(KeyLayout.LATTER.buttonIds[i])
                    txtBtn.isEnabled = false
                    txtBtn.alpha = 0.3f
                }
            }
            "八进制" -> {
                //灰色
                (0..9).forEach { i ->
                    val calculatorButton = findViewById<TextView>(KeyLayout.CALCULATOR.buttonIds[i])
                    if (i == 8 || i == 9) {
                        calculatorButton.isEnabled = false
                        calculatorButton.alpha = 0.3f
                    } else {
                        calculatorButton.isEnabled = true
                        calculatorButton.alpha = 1.0f
                    }
                }
                (0..5).forEach { i ->
                    val txtBtn = findViewById<TextView>(KeyLayout.LATTER.buttonIds[i])
                    txtBtn.isEnabled = false
                    txtBtn.alpha = 0.3f
                }
            }
            "十进制" -> {
                //灰色
                (0..9).forEach { i ->
                    val calculatorButton = findViewById<TextView>(KeyLayout.CALCULATOR.buttonIds[i])
                    calculatorButton.isEnabled = true
                    calculatorButton.alpha = 1.0f
                }
                (0..5).forEach { i ->
                    val txtBtn = findViewById<TextView>(KeyLayout.LATTER.buttonIds[i])
                    txtBtn.isEnabled = false
                    txtBtn.alpha = 0.3f
                }
            }
            "十六进制" -> {
                (0..9).forEach { i ->
                    val calculatorButton = findViewById<TextView>(KeyLayout.CALCULATOR.buttonIds[i])
                    calculatorButton.isEnabled = true
                    calculatorButton.alpha = 1.0f
                }

                (0..5).forEach { i ->
                    val txtBtn = findViewById<TextView>(KeyLayout.LATTER.buttonIds[i])
                    txtBtn.isEnabled = true
                    txtBtn.alpha = 1.0f
                }
            }

        }
    }

    // Pushes currentValue into the selected field and reconverts. An empty value, as left by
    // erasing the last character, is stored and shown as "0".
    private fun updateCurrentValue() {
        if (tv_top_value.isSelected) {
            if (currentValue.isEmpty()) {
                currentValue = "0"
            }
            tv_top_value.text = currentValue
            toConvertValue()
        }
        if (tv_down_value.isSelected) {
            if (currentValue.isEmpty()) {
                currentValue = "0"
            }
            tv_down_value.text = currentValue
            toConvertValue()
        }
    }

    // Gives both fields the same colour and sets the keypad for the newly chosen input radix; the
    // click handler then recolours the other field.
    private fun updateDefault(type: String) {
        tv_top_value.setTextColor(resources.getColor(2131034166))
        tv_down_value.setTextColor(resources.getColor(2131034166))
        toUpdateBtnStatus(type)
    }

    // Wires the back button, base-label clicks and value-field clicks; the keypad handlers are set
    // in initZsData.
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, true)
        tv_title.text = "进制转换"
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        tv_top_base.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                toShowDialog("top")
            }

        })

        tv_down_base.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                toShowDialog("down")
            }

        })

        // Tapping a value field makes it the input. It does nothing if the field is already
        // selected; otherwise hideStatus drops the old selection and typed state, so typing
        // restarts from currentValue "0".
        tv_top_value.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (tv_top_value.isSelected) {
                    return
                }
                hideStatus()
                updateDefault(tv_top_base.text.toString())
                tv_top_value.isSelected = true
                tv_top_value.setTextColor(resources.getColor(2131034166))
                tv_down_value.setTextColor(StyleUtils.getTextColor(this@ZYBaseConversionActivity))
            }

        })

        // Mirrors the top-field handler with the two fields' roles swapped.
        tv_down_value.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (tv_down_value.isSelected) {
                    return
                }
                hideStatus()
                updateDefault(tv_down_base.text.toString())
                tv_down_value.isSelected = true
                tv_down_value.setTextColor(resources.getColor(2131034166))
                tv_top_value.setTextColor(StyleUtils.getTextColor(this@ZYBaseConversionActivity))
            }

        })
    }

    override fun initZsData() {
        setDefaultStatus()

        (0..9).forEach { i ->
            val calculatorButton = findViewById<TextView>(KeyLayout.CALCULATOR.buttonIds[i])
            calculatorButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onDigitBtnClicked(i.toString())
                }

            })
        }

        (0..5).forEach { i ->
            val txtBtn = findViewById<TextView>(KeyLayout.LATTER.buttonIds[i])
            txtBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onDigitBtnClicked(letterList[i])
                }

            })
        }

        // Erase drops the last character of currentValue: "12" becomes "1", and "1" becomes "",
        // which updateCurrentValue turns back into "0".
        calc_btn_erase.setOnEraseListener(object : CalcEraseButton.OnEraseListener {
            override fun onErase() {
                // There is nothing to erase, so the value is only written again and reconverted.
                if (currentValue == "0") {
                    count = 0
                    updateCurrentValue()
                    return
                }

                // count limits the value to one decimal point. Resetting it when the "." is the
                // character erased lets the point be typed again.
                if (currentValue.endsWith(".")) {
                    count = 0
                }

                currentValue = currentValue.substring(0, currentValue.length - 1)

                updateCurrentValue()
            }
        })

        // Clear puts "0" back in the input field and reconverts into the other field.
        calc_btn_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                currentValue = "0"
                count = 0
                updateCurrentValue()
            }

        })

        calc_btn_decimal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A second press leaves the value unchanged but still refreshes both fields.
                if (count == 0) {
                    currentValue += "."
                    count += 1
                }
                updateCurrentValue()
            }

        })
    }

    override fun setZsLayoutId(): Int {
        return 2131427361
    }
}
