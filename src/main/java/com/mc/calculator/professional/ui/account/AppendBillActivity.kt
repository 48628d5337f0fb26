/*
 * Runs a screen for adding or editing one income or expense bill. The user picks the bill kind, a
 * category from one of two radio groups, a date and a remark, and types the amount on an on-screen
 * pad. initViewZs sets add-mode defaults and, when isAppend is 2, loads the bill from intent
 * extras and checks its category button; initZsData then wires the tabs, groups, date label and
 * pad keys. The pad builds a small expression in tv_amount: an optional leading sign, an operand,
 * at most one pending + or -, and a second operand. appendNumber and dotInput guard digits and
 * decimal points, calculateNumber folds the expression to a two-decimal number, and
 * appendMonthBillDate posts the result into a ZYHomeBillBean month summary. Fields such as
 * billType, billName, billDate, chooseCheckedId and isFistEdit carry these choices between the
 * handlers.
 */
package com.mc.calculator.professional.ui.account

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYHomeBillBean
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.DateUtil
import com.mc.calculator.professional.util.RxUtils
import com.mc.calculator.professional.util.StatusBarUtil
import com.mc.calculator.professional.view.MultiLineRadioGroup
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.support.base.utils.keyboard.KeyboardUtil
import com.support.base.utils.login.checkLoginNew
import kotlinx.android.synthetic.main.activity_append_bill.*

@Suppress("SpellCheckingInspection")
class AppendBillActivity : ZYBaseActivity() {
    // Bill kind read and written by the handlers below: 2 is expense and 1 is income, matching the
    // 支出 and 收入 names appendMonthBillDate stores. It starts at 2 because the expense tab and group
    // are the ones shown first.
    var billType = 2

    @SuppressLint("SimpleDateFormat")
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_title)
        // hide the number pad while the soft keyboard is shown
        KeyboardUtil.setKeyboardListener(this, true, object : KeyboardUtil.KeyboardListener {
            // Acts only while the category details panel is visible; with it hidden, keyboard
            // changes leave the pad alone. Closing the keyboard brings the pad back and hides the
            // remark cursor again.
            override fun showChange(b: Boolean) {
                if (ll_append_bill_info.visibility == View.VISIBLE) {
                    if (b) {
                        ll_bottom.visibility = View.GONE
                        et_remarks.isCursorVisible = true
                    } else {
                        ll_bottom.visibility = View.VISIBLE
                        et_remarks.isCursorVisible = false
                    }
                }
            }
        })


        // The screen height in pixels feeds the half-screen scrolls used for categories on lower
        // rows of the expense grid.
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        screenHeight = outMetrics.heightPixels

        // Add-mode defaults: the expense underline is shown, the income underline keeps its space
        // but is invisible, the expense label is bold and only the expense group is shown.
        view_expend.visibility = View.VISIBLE
        view_income.visibility = View.INVISIBLE
        tv_expend.typeface = Typeface.DEFAULT_BOLD
        tv_income.typeface = Typeface.DEFAULT
        mrg_expend.visibility = View.VISIBLE
        mrg_income.visibility = View.GONE
        ll_append_bill_info.visibility = View.GONE
        // Today's date goes to both the label and billDate in the yyyy-MM-dd form that compareDate
        // and appendMonthBillDate parse.
        val calendar = Calendar.getInstance()
        @SuppressLint("SimpleDateFormat")
        val simple = SimpleDateFormat("yyyy-MM-dd")
        tv_time.text = simple.format(calendar.time)
        billDate = simple.format(calendar.time)
        // isAppend 2 means edit. The id extras default to 0 when absent and are read in both
        // modes.
        isAppend = intent.getIntExtra("isAppend", 1)
        billId = intent.getLongExtra("billId", 0)
        billDateId = intent.getLongExtra("billDateId", 0)
        // Edit mode: the bill's own values replace the defaults, and the tab for the other bill
        // kind is hidden, so the kind cannot be switched from these tabs.
        if (isAppend == 2) {
            val monthDesc = intent.getStringExtra("chooseMonth")
            // A missing chooseMonth extra leaves the field null instead of overwriting it.
            if (monthDesc != null) {
                chooseMonth = monthDesc
            }
            billName = intent.getStringExtra("billName")
            val amount = intent.getStringExtra("billAmount")
            tv_amount.text = amount
            // billOldDate keeps the date the bill had when the screen opened, while billDate
            // follows any later choice in the date picker.
            billDate = intent.getStringExtra("billDate")
            billOldDate = billDate
            tv_time.text = billDate
            val remark = intent.getStringExtra("remarks")
            et_remarks.setText(remark)
            val typeName = intent.getStringExtra("billTypeName")
            dailyBillId = intent.getLongExtra("dailyBillId", 0)
            // Only the exact text 支出 selects expense. Any other type name, including a missing
            // one, goes to the income branch.
            if (typeName == "支出") {
                billType = 2
                ll_income.visibility = View.GONE
                view_expend.visibility = View.GONE
                view_income.visibility = View.INVISIBLE
                tv_expend.typeface = Typeface.DEFAULT_BOLD
                tv_income.typeface = Typeface.DEFAULT
                mrg_expend.visibility = View.VISIBLE
                mrg_income.visibility = View.GONE
                // Maps the stored category name to its radio button. Names on lower rows also
                // scroll the grid so the checked button is in view. Some post a jump to the
                // bottom, others scroll down by half the screen height after 300 ms. A name not
                // listed falls back to mrb_1, the 餐饮 button.
                val checkId: Int = when (billName) {
                    "餐饮" -> R.id.mrb_1
                    "购物" -> R.id.mrb_2
                    "日用" -> R.id.mrb_3
                    "居家" -> R.id.mrb_4
                    "孩子" -> R.id.mrb_5
                    "交通" -> R.id.mrb_9
                    "社交" -> {
                        // The 300 ms delay lets the layout settle before scrolling by half the
                        // screen. On a 1920-pixel-high screen that is 960 pixels.
                        findViewById<ScrollView>(R.id.scroll).postDelayed(object :
                            Runnable {
                            override fun run() {
                                findViewById<ScrollView>(R.id.scroll).scrollBy(
                                    0,
                                    screenHeight / 2
                                )
                            }
                        }, 300)
                        // The branch's value is still the button id; the scroll happens 300 ms
                        // later, after the button has been checked.
                        R.id.mrb_10
                    }
                    "服饰" -> R.id.mrb_7
                    "住房" -> R.id.mrb_14
                    "通讯" -> R.id.mrb_15
                    "礼金" -> {
                        // scrollToShow posts a jump to the bottom of the scroll view, for buttons
                        // on the last rows.
                        scrollToShow()
                        R.id.mrb_16
                    }
                    "维修" -> {
                        scrollToShow()
                        R.id.mrb_17
                    }
                    "娱乐" -> R.id.mrb_18
                    "运动" -> R.id.mrb_19
                    "办公" -> {
                        scrollToShow()
                        R.id.mrb_6
                    }
                    "美容" -> R.id.mrb_21
                    "汽车" -> {
                        scrollToShow()
                        R.id.mrb_22
                    }
                    "医疗" -> {
                        scrollToShow()
                        R.id.mrb_23
                    }
                    "水果" -> R.id.mrb_24
                    "旅行" -> {
                        findViewById<ScrollView>(R.id.scroll).postDelayed(object :
                            Runnable {
                            override fun run() {
                                findViewById<ScrollView>(R.id.scroll).scrollBy(
                                    0,
                                    screenHeight / 2
                                )
                            }
                        }, 300)
                        R.id.mrb_25
                    }
                    "蔬菜" -> R.id.mrb_44
                    "礼物" -> {
                        scrollToShow()
                        R.id.mrb_12
                    }
                    "宠物" -> {
                        scrollToShow()
                        R.id.mrb_28
                    }
                    "零食" -> R.id.mrb_29
                    "捐赠" -> {
                        scrollToShow()
                        R.id.mrb_8
                    }
                    "学习" -> {
                        scrollToShow()
                        R.id.mrb_31
                    }
                    "书籍" -> {
                        scrollToShow()
                        R.id.mrb_32
                    }
                    "快递" -> {
                        scrollToShow()
                        R.id.mrb_33
                    }
                    "亲友" -> {
                        scrollToShow()
                        R.id.mrb_35
                    }
                    "数码" -> {
                        findViewById<ScrollView>(R.id.scroll).postDelayed(object :
                            Runnable {
                            override fun run() {
                                findViewById<ScrollView>(R.id.scroll).scrollBy(
                                    0,
                                    screenHeight / 2
                                )
                            }
                        }, 300)
                        R.id.mrb_36
                    }
                    "长辈" -> R.id.mrb_37
                    "烟酒" -> {
                        findViewById<ScrollView>(R.id.scroll).postDelayed(object :
                            Runnable {
                            override fun run() {
                                findViewById<ScrollView>(R.id.scroll).scrollBy(
                                    0,
                                    screenHeight / 2
                                )
                            }
                        }, 300)
                        R.id.mrb_38
                    }
                    "其他" -> {
                        scrollToShow()
                        R.id.mrb_11
                    }
                    else -> R.id.mrb_1
                }
                // Checks the button and records its id in two places: in chooseCheckedId, which
                // the tab handlers use to uncheck it, and in the group's mCheckedId, so the
                // group's own record agrees with the checked button.
                val temp: RadioButton = findViewById(checkId)
                temp.isChecked = true
                chooseCheckedId = checkId
                findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = checkId
            } else {
                billType = 1
                ll_expend.visibility = View.GONE
                view_expend.visibility = View.INVISIBLE
                view_income.visibility = View.GONE
                tv_expend.typeface = Typeface.DEFAULT
                tv_income.typeface = Typeface.DEFAULT_BOLD
                mrg_expend.visibility = View.GONE
                mrg_income.visibility = View.VISIBLE
                // Income categories use their own buttons, and an unknown name falls back to
                // mrb_39, the 工资 button. The name 礼金 exists in both groups and resolves by the
                // bill kind chosen above.
                val checkId: Int = when (billName) {
                    "工资" -> R.id.mrb_39
                    "理财" -> R.id.mrb_40
                    "礼金" -> R.id.mrb_41
                    "兼职" -> R.id.mrb_42
                    "其他" -> R.id.mrb_43
                    else -> R.id.mrb_39
                }

                val temp: RadioButton = findViewById(checkId)
                temp.isChecked = true
                chooseCheckedId = checkId
                findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = checkId
            }
            // A category is already chosen, so the details panel is shown at once instead of
            // waiting for a pick.
            ll_append_bill_info.visibility = View.VISIBLE
        }
    }

    // Layout whose synthetic view ids, such as rl_title, tv_amount and the mrb_ buttons, this
    // class uses directly.
    override fun setZsLayoutId(): Int {
        return R.layout.activity_append_bill
    }

    // Wires the back button, the two tabs, both category groups, the date label and the pad keys.
    // The handlers share their state through the activity's fields rather than passing values to
    // each other.
    override fun initZsData() {
        iv_back.setOnClickListener {
            finish()
        }

        //支出
        ll_expend.setOnClickListener {
            // In edit mode this tab only switches which group is shown; billType, the amount and
            // the chosen category stay as loaded. In add mode it starts a fresh expense bill.
            MobclickAgent.onEvent(this, "expend")
            checkLoginNew(this) {}
            if (isAppend == 2) {
                view_expend.visibility = View.VISIBLE
                view_income.visibility = View.INVISIBLE
                tv_expend.typeface = Typeface.DEFAULT_BOLD
                tv_income.typeface = Typeface.DEFAULT
                mrg_expend.visibility = View.VISIBLE
                mrg_income.visibility = View.GONE
            } else {
                billType = 2
                // When the income group records a selection, the button in chooseCheckedId is
                // unchecked and both groups' records go back to -1, the value this file uses for
                // no selection.
                if (findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId != -1) {
                    val temp: RadioButton = findViewById(chooseCheckedId)
                    temp.isChecked = false
                    findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = -1
                    findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = -1
                }
                // Everything entered for the previous kind is discarded. The panel hides until a
                // new category is picked, the name and remark are cleared, the amount returns to 0
                // and the date returns to today.
                ll_append_bill_info.visibility = View.GONE
                billName = ""
                et_remarks.setText("")
                tv_amount.text = "0"
                val calendar = Calendar.getInstance()
                @SuppressLint("SimpleDateFormat")
                val simple = SimpleDateFormat("yyyy-MM-dd")
                tv_time.text = simple.format(calendar.time)
                billDate = simple.format(calendar.time)
                // The reset ends with the expense underline, bold label and group shown, matching
                // the initial add-mode layout.
                view_expend.visibility = View.VISIBLE
                view_income.visibility = View.INVISIBLE
                tv_expend.typeface = Typeface.DEFAULT_BOLD
                tv_income.typeface = Typeface.DEFAULT
                mrg_expend.visibility = View.VISIBLE
                mrg_income.visibility = View.GONE
            }
        }
        // Mirrors the expense tab for income. In add mode it unchecks the previous button whenever
        // chooseCheckedId holds one, so a pick from either group is cleared.
        ll_income.setOnClickListener {
            MobclickAgent.onEvent(this, "income")
            checkLoginNew(this) {}
            if (isAppend == 2) {
                view_expend.visibility = View.INVISIBLE
                view_income.visibility = View.VISIBLE
                tv_expend.typeface = Typeface.DEFAULT
                tv_income.typeface = Typeface.DEFAULT_BOLD
                mrg_expend.visibility = View.GONE
                mrg_income.visibility = View.VISIBLE
            } else {
                billType = 1
                if (chooseCheckedId != -1) {
                    val temp: RadioButton = findViewById(chooseCheckedId)
                    temp.isChecked = false
                    findViewById<MultiLineRadioGroup>(R.id.mrg_income).mCheckedId = -1
                    findViewById<MultiLineRadioGroup>(R.id.mrg_expend).mCheckedId = -1
                }
                billName = ""
                et_remarks.setText("")
                tv_amount.text = "0"
                val calendar = Calendar.getInstance()
                @SuppressLint("SimpleDateFormat")
                val simple = SimpleDateFormat("yyyy-MM-dd")
                tv_time.text = simple.format(calendar.time)
                billDate = simple.format(calendar.time)
                // As on the expense tab, the details panel stays hidden until an income category
                // is picked.
                ll_append_bill_info.visibility = View.GONE
                view_expend.visibility = View.INVISIBLE
                view_income.visibility = View.VISIBLE
                tv_expend.typeface = Typeface.DEFAULT
                tv_income.typeface = Typeface.DEFAULT_BOLD
                mrg_expend.visibility = View.GONE
                mrg_income.visibility = View.VISIBLE
            }
        }
        // A pick in the expense group sets the kind to expense, stores the button id and category
        // name, and reveals the details panel. Buttons on lower rows also scroll: scrollToShow
        // jumps to the bottom, while scrollTo moves to an absolute offset of half the screen
        // height. An id not listed leaves billName empty, which FinishClickListener treats as no
        // category chosen.
        mrg_expend.setOnCheckedChangeListener(object :
            MultiLineRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@AppendBillActivity, "expendType")
                chooseCheckedId = checkedId
                billType = 2
                when (checkedId) {
                    R.id.mrb_1 -> {
                        billName = "餐饮"
                    }
                    R.id.mrb_2 -> {
                        billName = "购物"
                    }
                    R.id.mrb_3 -> {
                        billName = "日用"
                    }
                    R.id.mrb_4 -> {
                        billName = "居家"
                    }
                    R.id.mrb_5 -> {
                        billName = "孩子"
                    }
                    R.id.mrb_6 -> {
                        billName = "办公"
                        scrollToShow()
                    }
                    R.id.mrb_7 -> {
                        billName = "服饰"
                    }
                    R.id.mrb_8 -> {
                        billName = "捐赠"
                        scrollToShow()
                    }
                    R.id.mrb_9 -> {
                        billName = "交通"
                    }
                    R.id.mrb_10 -> {
                        billName = "社交"
                        // scrollTo sets an absolute offset, so repeated picks on these rows land
                        // at the same place. On a 1920-pixel-high screen the view scrolls to y =
                        // 960.
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.mrb_12 -> {
                        billName = "礼物"
                        scrollToShow()
                    }
                    R.id.mrb_14 -> {
                        billName = "住房"
                    }
                    R.id.mrb_15 -> {
                        billName = "通讯"
                    }
                    R.id.mrb_16 -> {
                        billName = "礼金"
                        scrollToShow()
                    }
                    R.id.mrb_17 -> {
                        billName = "维修"
                        scrollToShow()
                    }
                    R.id.mrb_18 -> {
                        billName = "娱乐"
                    }
                    R.id.mrb_19 -> {
                        billName = "运动"
                    }
                    R.id.mrb_21 -> {
                        billName = "美容"
                    }
                    R.id.mrb_22 -> {
                        billName = "汽车"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.mrb_23 -> {
                        billName = "医疗"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.mrb_24 -> {
                        billName = "水果"
                    }
                    R.id.mrb_25 -> {
                        billName = "旅行"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.mrb_11 -> {
                        billName = "其他"
                        scrollToShow()
                    }
                    R.id.mrb_44 -> {
                        billName = "蔬菜"
                    }
                    R.id.mrb_28 -> {
                        billName = "宠物"
                        scrollToShow()
                    }
                    R.id.mrb_29 -> {
                        billName = "零食"
                    }
                    R.id.mrb_31 -> {
                        billName = "学习"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.mrb_32 -> {
                        billName = "书籍"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.mrb_33 -> {
                        billName = "快递"
                        scrollToShow()
                    }
                    R.id.mrb_35 -> {
                        billName = "亲友"
                        scrollToShow()
                    }
                    R.id.mrb_36 -> {
                        billName = "数码"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    R.id.mrb_37 -> {
                        billName = "长辈"
                    }
                    R.id.mrb_38 -> {
                        billName = "烟酒"
                        findViewById<ScrollView>(R.id.scroll).scrollTo(0, screenHeight / 2)
                    }
                    else -> {
                        billName = ""
                    }
                }
                // The details panel appears on any pick, including one that left billName empty.
                ll_append_bill_info.visibility = View.VISIBLE
            }
        })

        // Works like the expense group for income: billType becomes 1 and the name comes from the
        // five income buttons. Any other id gives an empty name.
        mrg_income.setOnCheckedChangeListener(object :
            MultiLineRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@AppendBillActivity, "incomeType")
                chooseCheckedId = checkedId
                billType = 1

                billName = when (checkedId) {
                    R.id.mrb_39 -> "工资"
                    R.id.mrb_40 -> "理财"
                    R.id.mrb_41 -> "礼金"
                    R.id.mrb_42 -> "兼职"
                    R.id.mrb_43 -> "其他"
                    else -> ""
                }
                ll_append_bill_info.visibility = View.VISIBLE
            }
        })

        // Taps on the date label go through RxUtils.doubleClick before the date picker opens.
        RxUtils.doubleClick(tv_time, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showChooseTime()
            }
        })

        // In add mode a digit goes straight to appendNumber, which replaces a lone 0 by itself.
        tv_0.setOnClickListener {
            if (isAppend == 2) {
                // In edit mode the first key press replaces the preloaded amount instead of
                // appending to it; an operator key pressed first keeps it. Every key after that
                // appends normally.
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("0")
                } else {
                    appendNumber("0")
                }
            } else
                appendNumber("0")
        }

        // Keys 1 to 9 follow the same pattern as tv_0, each with its own digit.
        tv_1.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("1")
                } else {
                    appendNumber("1")
                }
            } else
                appendNumber("1")
        }

        tv_2.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("2")
                } else {
                    appendNumber("2")
                }
            } else
                appendNumber("2")
        }

        tv_3.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("3")
                } else {
                    appendNumber("3")
                }
            } else
                appendNumber("3")
        }

        tv_4.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("4")
                } else {
                    appendNumber("4")
                }
            } else
                appendNumber("4")
        }

        tv_5.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("5")
                } else {
                    appendNumber("5")
                }
            } else
                appendNumber("5")
        }

        tv_6.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("6")
                } else {
                    appendNumber("6")
                }
            } else
                appendNumber("6")
        }

        tv_7.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("7")
                } else {
                    appendNumber("7")
                }
            } else
                appendNumber("7")
        }

        tv_8.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("8")
                } else {
                    appendNumber("8")

                }
            } else
                appendNumber("8")
        }

        tv_9.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = ""
                    appendNumber("9")
                } else {
                    appendNumber("9")
                }
            } else
                appendNumber("9")
        }

        // In edit mode the first press of the dot key replaces the preloaded amount with 0 before
        // calling dotInput, so the text becomes 0. and the old amount is dropped. Later presses go
        // to dotInput directly.
        tv_dot.setOnClickListener {
            if (isAppend == 2) {
                if (isFistEdit) {
                    isFistEdit = false
                    tv_amount.text = "0"
                    dotInput()
                } else {
                    dotInput()
                }
            } else
                dotInput()
        }

        // The last character is read without a length check, so tv_amount must not be empty when +
        // is pressed.
        tv_plus.setOnClickListener {
            val amount = tv_amount.text.toString()
            val s = amount[amount.length - 1]
            // Pressing + right after an operator only swaps that operator, so 5- becomes 5+ and an
            // empty operand is never evaluated.
            if (s.toString() == "+") {
                //do nothing
            } else if (s.toString() == "-") {
                tv_amount.text = amount.substring(0, amount.length - 1) + "+"
            } else {
                // If an operator already follows the first operand, the expression is evaluated
                // first, so the text keeps at most one pending operator. A leading - is a sign,
                // not an operator, so it is skipped. For example, 8+3 becomes 11.00+, while -5
                // becomes -5+.
                var n = ""
                if (amount.isNotEmpty())
                    n = amount.substring(0, 1)
                if (n == "-") {
                    if (amount.substring(1, amount.length).contains("-")) {
                        calculateNumber()
                    } else if (amount.substring(1, amount.length).contains("+")) {
                        calculateNumber()
                    }
                } else {
                    if (amount.contains("-")) {
                        calculateNumber()
                    } else if (amount.contains("+")) {
                        calculateNumber()
                    }
                }
                // tv_amount is read again instead of using amount, because calculateNumber may
                // have just replaced the text.
                tv_amount.text = tv_amount.text.toString() + "+"
            }

            // Once an operator is present, the finish key acts as "="; AppendBillInitZsDataClickListener uses
            // this label to choose between evaluating and finishing.
            tv_finish.text = "="
            // Once an operator is typed, the edit-mode first-key replacement no longer applies, so
            // the next digit goes after the operator.
            isFistEdit = false
        }

        // Works like tv_plus with + and - swapped; for example, 8+3 becomes 11.00- and 5+ becomes
        // 5-.
        tv_minus.setOnClickListener {
            val amount = tv_amount.text.toString()
            val s = amount[amount.length - 1]
            if (s.toString() == "-") {

            } else if (s.toString() == "+") {
                tv_amount.text = amount.substring(0, amount.length - 1) + "-"
            } else {
                var n = ""
                if (amount.isNotEmpty())
                    n = amount.substring(0, 1)
                if (n == "-") {
                    if (amount.substring(1, amount.length).contains("-")) {
                        calculateNumber()
                    } else if (amount.substring(1, amount.length).contains("+")) {
                        calculateNumber()
                    }
                } else {
                    if (amount.contains("-")) {
                        calculateNumber()
                    } else if (amount.contains("+")) {
                        calculateNumber()
                    }
                }
                tv_amount.text = tv_amount.text.toString() + "-"
            }

            tv_finish.text = "="
            isFistEdit = false
        }

        tv_finish.setOnClickListener(AppendBillInitZsDataClickListener(this))

        // Deletes the last character, and never leaves the field empty. A lone "0", or deleting
        // the final character, leaves "0". The label goes back to "完成" only when the text left
        // after deletion has no "+" or "-". For example, "-5" keeps "=".
        rl_clear.setOnClickListener {
            val temp = tv_amount.text.toString()
            if (temp.length == 1 && temp == "0") {
                tv_amount.text = "0"
            } else {
                val temp2 = temp.substring(0, temp.length - 1)
                if (temp2.isEmpty()) {
                    tv_amount.text = "0"
                } else {
                    tv_amount.text = temp2
                }
            }
            if (!tv_amount.text.contains("+") && !tv_amount.text.contains("-")) {
                tv_finish.text = "完成"
            }
            // Uses the same 19-character threshold as appendNumber.
            if (tv_amount.text.length > 19) {
                tv_amount.textSize = 15f
            } else {
                tv_amount.textSize = 18f
            }
        }

    }

    // Display height in pixels. It stays 0 until initViewZs reads the display metrics.
    var screenHeight = 0

    // Opens a date-only wheel picker set to today. Confirming writes the picked day to tv_time and
    // billDate in the yyyy-MM-dd form that initViewZs uses, and reports an analytics event.
    private fun showChooseTime() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 0 in both bounds is January, and the wheels
        // cannot leave this range.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2100, 0, 1)

        // setType lists year, month, day, hour, minute and second, and only the first three wheels
        // are shown. setOutSideCancelable(false) keeps a tap outside the picker from closing it.
        @SuppressLint("SimpleDateFormat")
        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                val simpleDateFormat =
                    SimpleDateFormat("yyyy-MM-dd")
                // One format object writes both values, so after a pick the label and billDate
                // match.
                findViewById<TextView>(R.id.tv_time).text = simpleDateFormat.format(date)
                billDate = simpleDateFormat.format(date)
                MobclickAgent.onEvent(this, "appendBillDate")
            }).setType(
            booleanArrayOf(
                true,
                true,
                true,
                false,
                false,
                false
            )
        )
            .setCancelText("取消")
            .setSubmitText("确定")
            .setSubmitTextSize(20)
            .setContentTextSize(20)
            .setTitleText("选择日期")
            .setOutSideCancelable(false)
            .isCyclic(false)
            .setSubmitColor(resources.getColor(R.color.mainColor))
            .setCancelColor(resources.getColor(R.color.hintTextColor))
            .setTitleColor(resources.getColor(R.color.hintTextColor))
            .setTitleBgColor(resources.getColor(R.color.hintTextColor))
            .setTextColorCenter(resources.getColor(R.color.mainColor))
            .setDate(selectedDate)
            .setRangeDate(startDate, endDate)
            .setLabel("年", "月", "日", "", "", "")
            .isDialog(false)
            .isCenterLabel(false)
            .build()
        pvTime.show()
    }

    // Chosen category name. Both radio-group handlers write it, and initViewZs maps it back to a
    // button id. The tab handlers reset it to empty in add mode.
    var billName: String? = null
    // Set from the chooseMonth extra in edit mode; a missing extra leaves it null.
    var chooseMonth: String? = null
    // Ids of the bill record and its day. They are read from the intent on entry, then replaced by
    // appendMonthBillDate with the ids of the record it creates.
    var billId = 0L
    var dailyBillId = 0L

    var isAppend = 1 //1-add,2-edit

    // True until the first key press in edit mode. While it is true, a digit or the dot replaces
    // the preloaded amount instead of extending it. The operator keys set it false, which keeps
    // the amount.
    var isFistEdit = true

    // Read from the billDateId extra, and 0 when the extra is absent.
    var billDateId = 0L

    // Id of the checked category button in either group, or -1 for none. The tab handlers use it
    // to uncheck the previous pick.
    var chooseCheckedId = -1

    // Bill date as yyyy-MM-dd text: today's date in add mode, the intent's date in edit mode, and
    // the last picker choice after a pick.
    var billDate: String? = null
    var billOldDate: String? = null

    // Folds the entered amount into the in-memory month summary. It adds to the month income or
    // expense total, then to the matching day entry, or creates one. It appends a UserAccountBook
    // record to that day, and billId and dailyBillId then name that record. It requires billDate
    // as "yyyy-MM-dd" and billName non-null, because the !! asserts throw otherwise. tv_amount
    // must be a plain number, because BigDecimal throws on text such as "5+".
    fun appendMonthBillDate(
        beanZY: ZYHomeBillBean
    ) {
        //更新当月收支总金额
        if (billType == 1) {
            // Totals are kept as text and summed with BigDecimal, so decimal amounts add exactly:
            // 12.30 plus 0.70 stores 13.00.
            val temp =
                BigDecimal(beanZY.totalIncomeAmount).add(BigDecimal(tv_amount.text.toString()))
            beanZY.totalIncomeAmount = temp.toString()
        } else {
            val temp =
                BigDecimal(beanZY.totalExpenditureAmount).add(BigDecimal(tv_amount.text.toString()))
            beanZY.totalExpenditureAmount = temp.toString()
        }

        // billDate is split on -, so parts 1 and 2 are the month and day with their zero padding.
        // They are joined as month, 月, day, 日, the form that day entries store in billDate and
        // that the loop below matches.
        val tempDate = billDate!!.split("-")
        val tImportBillBeanDate = tempDate[1] + "月" + tempDate[2] + "日"
        val formatDate = DateUtil.strToDate(billDate, "yyyy-MM-dd")

        //更新当日天收支总金额
        var isExitToday = false
        // formatDate only feeds toWeek, which gives a new day entry its weekday name.
        val weekDesc = toWeek(formatDate)
        // A month without a day list starts with an empty one, which is written back to beanZY
        // once the bill is added.
        val t = beanZY.dailyBillDetailList ?: ArrayList()
        // A day entry whose label equals this bill's month and day gets the amount added to its
        // income or expense total and a new record appended.
        for (item in t) {
            if (tImportBillBeanDate == item.billDate) {
                if (billType == 1) {
                    val temp =
                        BigDecimal(item.incomeAmount)
                            .add(BigDecimal(tv_amount.text.toString()))
                    item.incomeAmount = temp.toString()
                } else {
                    val temp =
                        BigDecimal(item.expenditureAmount)
                            .add(BigDecimal(tv_amount.text.toString()))
                    item.expenditureAmount = temp.toString()
                }
                isExitToday = true

                // A day with a null record list starts a new list, which is stored back on the
                // entry after the add.
                val ba = item.userAccountBooks ?: ArrayList()
                val ab = ZYHomeBillBean.DailyBillDetail.UserAccountBook()
                ab.remarks = et_remarks.text.toString()
                ab.billType = billType
                ab.billName = billName!!
                // Record ids are one more than the day's highest id, so they stay unique after
                // deletions.
                ab.id = (ba.maxOfOrNull { it.id } ?: 0L) + 1
                ab.dailyBillId = item.id
                ab.billTypeName = if (billType == 1) {
                    "收入"
                } else {
                    "支出"
                }
                ab.billDate = billDate!!
                ab.billAmount = tv_amount.text.toString()
                ba.add(ab)
                item.userAccountBooks = ba
                billId = ab.id
                dailyBillId = item.id

                beanZY.dailyBillDetailList = t
            }
        }

        // No entry exists for this month and day yet, so a new one is built around this bill and
        // placed in date order.
        if (!isExitToday) {
            val item = ZYHomeBillBean.DailyBillDetail()
            // The new entry's totals start from the bean's own default values, so those must parse
            // as BigDecimal.
            if (billType == 1) {
                val temp =
                    BigDecimal(item.incomeAmount)
                        .add(BigDecimal(tv_amount.text.toString()))
                item.incomeAmount = temp.toString()
            } else {
                val temp =
                    BigDecimal(item.expenditureAmount)
                        .add(BigDecimal(tv_amount.text.toString()))
                item.expenditureAmount = temp.toString()
            }
            // The entry stores the month-and-day label used for matching and the weekday name from
            // toWeek.
            item.billDate = tImportBillBeanDate
            item.weekFlag = weekDesc
            // A new day's id is one more than the month's highest day id.
            item.id = (t.maxOfOrNull { it.id } ?: 0L) + 1

            val ba = item.userAccountBooks ?: ArrayList()
            val ab = ZYHomeBillBean.DailyBillDetail.UserAccountBook()
            ab.remarks = et_remarks.text.toString()
            ab.billType = billType
            ab.billName = billName!!
            if (billType == 1) {
                ab.billTypeName = "收入"
            } else {
                ab.billTypeName = "支出"
            }

            ab.billDate = billDate!!
            // The record id is one more than the new day's record count before this record is
            // added.
            ab.id = (ba.size + 1).toLong()
            ab.dailyBillId = item.id
            ab.billAmount = tv_amount.text.toString()
            ba.add(ab)
            item.userAccountBooks = ba
            billId = ab.id
            dailyBillId = item.id
            // Day entries are kept newest first. compareDate(billDate, bookDate) is false when
            // billDate is on or after bookDate, so the new day goes in front of the first entry
            // that is not later than it, or at the end. For example, a bill on the 12th placed
            // among days for the 15th and the 10th lands at index 1, between them.
            var isInsert = false
            if (t.size > 0) {
                for (i in 0 until t.size) {
                    // Each existing entry's date comes from its first record, so an entry with a
                    // null or empty record list makes this line throw.
                    val bookDate = t[i].userAccountBooks!![0].billDate
                    if (!compareDate(billDate!!, bookDate)) {
                        t.add(i, item)
                        isInsert = true
                        break
                    }
                }
                if (!isInsert)
                    t.add(item)
            } else {
                t.add(item)
            }
            beanZY.dailyBillDetailList = t
        }
    }

    // True only when nowDate is strictly before compareDate, so equal days give false. Both
    // strings are read with the yyyy-MM-dd pattern.
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.parse(nowDate).before(simpleDateFormat.parse(compareDate))
    }

    // The same strict-before test on yyyy-MM text, so two values in the same month give false.
    fun compareDate1(nowDate: String, compareDate: String): Boolean {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM")
        return simpleDateFormat.parse(nowDate).before(simpleDateFormat.parse(compareDate))
    }

    // Appends one digit to the operand being typed, or does nothing if the digit would break a
    // limit. A lone 0 is cleared first, so the digit replaces it. Typing stops an operand's
    // integer part at eight digits and its fraction at two. A second operand that is just 0 is
    // replaced by a nonzero digit and left alone by another 0, so 7+0 followed by 5 gives 7+5,
    // while 12345678 ignores a ninth digit.
    fun appendNumber(number: String) {
        val allTemp = tv_amount.text.toString()
        if (allTemp == "0") {
            tv_amount.text = ""
        }
        val temp = tv_amount.text.toString()
        var n = ""
        var m = ""
        n = if (temp.length >= 1)
            temp.substring(0, 1)
        else
            ""
        // A leading - is the sign of the first operand, so the text after it, m, is examined and
        // the sign is put back in front when the text is rewritten.
        if (n == "-") {
            m = temp.substring(1, temp.length)
            if (m.contains("+")) {
                val ms = m.split("+")
                // The second operand already has a decimal point, so a digit is accepted only
                // while it has fewer than two decimals.
                if (ms[1].contains(".")) {
                    if (ms[1].split(".")[1].length < 2)
                        tv_amount.text = "-" + m + number
                } else {

                    val f = ms[1]
                    var first = ""
                    if (f.isNotEmpty())
                        first = ms[1].substring(0, 1)
                    // The second operand starts with 0 and has no point. Another 0 is refused, and
                    // any other digit replaces the 0, which is the last character of m here.
                    if (first == "0") {
                        if (number != "0") {
                            if (ms[1].length < 8) {
                                m = m.substring(0, m.length - 1)
                                tv_amount.text = "-" + m + number
                            }
                        }
                    } else {
                        if (ms[1].length < 8) {
                            tv_amount.text = "-" + m + number
                        }
                    }
                }
            } else if (m.contains("-")) {
                val ms = m.split("-")
                if (ms[1].contains(".")) {
                    if (ms[1].split(".")[1].length < 2)
                        tv_amount.text = "-" + m + number
                } else {
                    val f = ms[1]
                    var first = ""
                    if (f.isNotEmpty())
                        first = ms[1].substring(0, 1)
                    if (first == "0") {
                        if (number != "0") {
                            if (ms[1].length < 8) {
                                m = m.substring(0, m.length - 1)
                                tv_amount.text = "-" + m + number
                            }
                        }
                    } else {
                        if (ms[1].length < 8) {
                            tv_amount.text = "-" + m + number
                        }
                    }
                }

            } else {
                m = temp.substring(1, temp.length)
                if (m.contains(".")) {
                    if (m.split(".")[1].length < 2)
                        tv_amount.text = "-" + m + number
                } else {
                    if (m.length < 8)
                        tv_amount.text = "-" + m + number
                }
            }
        } else {
            // No sign, so m is the whole text. The point and no-point branches apply the same
            // operand rules. In the case with no point and no operator, only the eight-digit limit
            // is checked, because a lone 0 was already cleared.
            m = temp
            if (m.contains(".")) {
                if (m.contains("+")) {
                    val ms = m.split("+")
                    if (ms[1].contains(".")) {
                        if (ms[1].split(".")[1].length < 2)
                            tv_amount.text = m + number
                    } else {
                        val f = ms[1]
                        var first = ""
                        if (f.isNotEmpty())
                            first = ms[1].substring(0, 1)
                        if (first == "0") {
                            if (number != "0") {
                                if (ms[1].length < 8) {
                                    m = m.substring(0, m.length - 1)
                                    tv_amount.text = m + number
                                }
                            }
                        } else {
                            if (ms[1].length < 8) {
                                tv_amount.text = m + number
                            }
                        }
                    }
                } else if (m.contains("-")) {
                    // Without a leading sign, a - anywhere is the operator, and the split gives
                    // the first operand and the one being typed.
                    val ms = m.split("-")
                    if (ms[1].contains(".")) {
                        if (ms[1].split(".")[1].length < 2)
                            tv_amount.text = m + number
                    } else {
                        val f = ms[1]
                        var first = ""
                        if (f.isNotEmpty())
                            first = f.substring(0, 1)
                        if (first == "0") {
                            if (number != "0") {
                                if (ms[1].length < 8) {
                                    m = m.substring(0, m.length - 1)
                                    tv_amount.text = m + number
                                }
                            }
                        } else {
                            if (ms[1].length < 8) {
                                tv_amount.text = m + number
                            }
                        }
                    }

                } else if (m.split(".")[1].length < 2)
                    tv_amount.text = m + number
            } else {
                if (m.contains("+")) {
                    val ms = m.split("+")
                    val f = ms[1]
                    var first = ""
                    if (f.isNotEmpty())
                        first = ms[1].substring(0, 1)
                    if (first == "0") {
                        if (number != "0") {
                            if (ms[1].length < 8) {
                                m = m.substring(0, m.length - 1)
                                tv_amount.text = m + number
                            }
                        }
                    } else {
                        if (ms[1].length < 8) {
                            tv_amount.text = m + number
                        }
                    }
                } else if (m.contains("-")) {
                    val ms = m.split("-")
                    val f = ms[1]
                    var first = ""
                    if (f.isNotEmpty())
                        first = ms[1].substring(0, 1)
                    if (first == "0") {
                        if (number != "0") {
                            if (ms[1].length < 8) {
                                m = m.substring(0, m.length - 1)
                                tv_amount.text = m + number
                            }
                        }
                    } else {
                        if (ms[1].length < 8) {
                            tv_amount.text = m + number
                        }
                    }
                } else if (m.length < 8) {
                    tv_amount.text = m + number
                }
            }
        }
        // Text longer than 19 characters drops to 15sp; anything shorter returns to 18sp.
        if (tv_amount.text.length > 19) {
            tv_amount.textSize = 15f
        } else {
            tv_amount.textSize = 18f
        }
    }

    // Adds a decimal point to the operand being typed unless it already has one. A lone 0 becomes
    // 0., and an empty operand after an operator gets 0. so the point never starts an operand. For
    // example, 5+ becomes 5+0., 5.2+3 becomes 5.2+3., and 5.2 is left as it is. The operand is the
    // last piece of a split on + when there is a +, otherwise on -. That also covers a leading
    // sign: -5 splits into an empty piece and 5, and becomes -5.
    fun dotInput() {
        val all = tv_amount.text.toString()
        if (all == "0") {
            tv_amount.text = "0."
        } else {
            // The two branches below differ only when there is no operator: if a point is already
            // present, nothing is added.
            if (all.contains(".")) {
                if (all.contains("+")) {
                    // Only the last piece is examined, because it is the operand the point would
                    // join.
                    val tempA = all.split("+")
                    if (!tempA[tempA.size - 1].contains(".")) {
                        if (tempA[tempA.size - 1] == "")
                            tv_amount.text = tv_amount.text.toString() + "0."
                        else
                            tv_amount.text = tv_amount.text.toString() + "."
                    }
                } else if (all.contains("-")) {
                    val tempA = all.split("-")
                    if (!tempA[tempA.size - 1].contains(".")) {
                        if (tempA[tempA.size - 1] == "")
                            tv_amount.text = tv_amount.text.toString() + "0."
                        else
                            tv_amount.text = tv_amount.text.toString() + "."
                    }
                }
            } else {
                if (all.contains("+")) {
                    val tempA = all.split("+")
                    if (!tempA[tempA.size - 1].contains(".")) {
                        if (tempA[tempA.size - 1] == "")
                            tv_amount.text = tv_amount.text.toString() + "0."
                        else
                            tv_amount.text = tv_amount.text.toString() + "."
                    }
                } else if (all.contains("-")) {
                    val tempA = all.split("-")
                    if (!tempA[tempA.size - 1].contains(".")) {
                        if (tempA[tempA.size - 1] == "")
                            tv_amount.text = tv_amount.text.toString() + "0."
                        else
                            tv_amount.text = tv_amount.text.toString() + "."
                    }
                } else
                    tv_amount.text = tv_amount.text.toString() + "."
            }
        }
    }

    // Evaluates a single binary expression in tv_amount and writes the result back with two
    // decimals. A leading "-" is taken as the sign of the first operand, so "-3+2" gives -1.00 and
    // "-3-2" gives -5.00. An empty right operand counts as zero, so "5+" gives 5.00. Only the
    // first two pieces of a split are read, so the text must hold at most one operator after the
    // optional sign. An amount with no operator keeps its value, so "-5" gives -5.00.
    fun calculateNumber() {
        val temp = tv_amount.text.toString()
        var total = temp.toDoubleOrNull() ?: 0.0
        var n = ""
        var m = ""
        n = if (temp.isNotEmpty())
            temp.substring(0, 1)
        else
            ""
        if (n == "-") {
            m = temp.substring(1, temp.length)
            if (m.contains("+")) {
                val ms = m.split("+")
                // The sign is re-attached to the first operand, and an empty first operand counts
                // as zero.
                val bs0 = if (ms[0] == "") BigDecimal("-0.0") else BigDecimal("-" + ms[0])
                val bs1 = if (ms[1] == "") BigDecimal("0.0") else BigDecimal(ms[1])
                total = bs0.add(bs1).toDouble()
            }
            // With a single operator, only one of the two tests matches, and it sets total.
            if (m.contains("-")) {
                val ms =
                    m.split("-")
                val bs0 = if (ms[0] == "") BigDecimal("-0.0") else BigDecimal("-" + ms[0])
                val bs1 = if (ms[1] == "") BigDecimal(0.0) else BigDecimal(ms[1])
                total = bs0.subtract(bs1).toDouble()
            }
        } else {
            if (temp.contains("+")) {
                val ms = temp.split("+")
                val bs0 = if (ms[0] == "") BigDecimal("0.0") else BigDecimal(ms[0])
                val bs1 = if (ms[1] == "") BigDecimal("0.0") else BigDecimal(ms[1])
                total = bs0.add(bs1).toDouble()
            }
            if (temp.contains("-")) {
                val ms = temp.split("-")
                val bs0 = if (ms[0] == "") BigDecimal("0.0") else BigDecimal(ms[0])
                val bs1 = if (ms[1] == "") BigDecimal(0.0) else BigDecimal(ms[1])
                total = bs0.subtract(bs1).toDouble()
            }
        }

        // The BigDecimal result goes through a double before rounding, so the exact binary value
        // is rounded half up to two places. For example, 0.1+0.2 sums to 0.3, whose double
        // converts to 0.29999999999999998889..., which rounds to 0.30.
        val temp1 = BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP)
        // The result carries two decimals, so appendNumber ignores further digits on it until an
        // operator is typed or a character is deleted.
        tv_amount.text = temp1.toString()
    }

    // The finish key does one of two things depending on its label. With "完成" it closes the
    // screen, but only when a category is chosen and the amount is not "0". With "=" it evaluates
    // the pending expression and relabels the key "完成", but only when a category is chosen.
    // billType is only ever set to 1 or 2 in this file, so the -1 check never fires from here.
    private class FinishClickListener(activity: AppendBillActivity) : View.OnClickListener {

        private val activity = activity

        override fun onClick(v: View) {
            if (activity.tv_finish.text.toString() == "完成") {
                when {
                    activity.billType == -1 -> return
                    activity.billName.isNullOrEmpty() -> return
                    // The text is compared exactly, so 0. or 0.00 passes and closes the screen;
                    // only the lone 0 the pad resets to is refused.
                    activity.tv_amount.text.toString() == "0" -> return
                    else -> activity.finish()
                }
            } else {
                when {
                    activity.billType == -1 -> return
                    activity.billName.isNullOrEmpty() -> return
                    else -> {
                        activity.calculateNumber()
                        activity.tv_finish.text = "完成"
                    }
                }
            }
        }

    }

    // Posting puts the scroll on the view's message queue, so it runs after the current handler
    // returns; it then jumps to the bottom of the scroll view.
    fun scrollToShow() {
        findViewById<ScrollView>(R.id.scroll).post {
            findViewById<ScrollView>(R.id.scroll).fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    // Returns the weekday name for a date. Calendar.DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY
    // (7), so subtracting one indexes the list, which starts with Sunday's name; a Wednesday gives
    // 4 - 1 = 3, 星期三.
    fun toWeek(date: Date): String {
        val week = listOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val calendar = Calendar.getInstance()
        calendar.time = date
        var index = calendar.get(Calendar.DAY_OF_WEEK) - 1
        // The clamp keeps the index at 0 for any weekday value below 1.
        if (index < 0) index = 0
        return week[index]
    }

}
