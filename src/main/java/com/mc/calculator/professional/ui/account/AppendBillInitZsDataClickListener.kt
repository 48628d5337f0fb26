/*
 * Saves the bill that AppendBillActivity is editing when its finish button is tapped. Bills are
 * kept in a month list stored under the key "billInfoList" in SharedPreUtils. A new bill goes into
 * the entry for its month, and the code creates that entry in sorted position if it does not
 * exist, then saves the list and closes. An edited bill is found by month, day and bill id, and
 * the day and month totals are adjusted. If the bill's date changed, it is moved to the month of
 * the new date, and the result is returned to the caller.
 */
package com.mc.calculator.professional.ui.account

import android.view.View
import android.widget.TextView
import com.mc.calculator.professional.util.AppUtils
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYHomeBillBean
import com.mc.calculator.professional.bean.ZYLocalBillInfo
import com.mc.calculator.professional.bean.ZYSingleBillBean
import com.mc.calculator.professional.util.SharedPreUtils
import com.mc.calculator.professional.util.ToastUtils
import com.mc.calculator.professional.view.ContainsEmojiEditText
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal

/**
 * Click handler that holds the activity. All state it reads and writes (amount text, billDate,
 * billId, dailyBillId, chooseMonth, isAppend, intent) belongs to that activity.
 */
internal class AppendBillInitZsDataClickListener(private val activity: AppendBillActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        AppUtils.runWithActivity(activity) {
            // Inside this block, unqualified names such as findViewById, billDate, finish and
            // intent resolve on AppendBillActivity.
            with(activity) {
                // When the button reads "=", this click only calls calculateNumber and relabels
                // the button "完成". Saving happens on a later click, once the label has changed.
                if (findViewById<TextView>(R.id.tv_finish).text == "=") {
                    calculateNumber()
                    findViewById<TextView>(R.id.tv_finish).text = "完成"
                    return@runWithActivity
                }
                // The analytics event is logged before validation, so rejected attempts are
                // counted as well.
                MobclickAgent.onEvent(this, "appendBill")
                // Only these four exact strings count as zero, so other zero spellings such as
                // "0.000" pass this check.
                if (findViewById<TextView>(R.id.tv_amount).text == "0"
                    || findViewById<TextView>(R.id.tv_amount).text == "0.0"
                    || findViewById<TextView>(R.id.tv_amount).text == "0.00"
                    || findViewById<TextView>(R.id.tv_amount).text == "0."
                ) {
                    ToastUtils.showShort("输入金额必须大于0~")
                } else if (findViewById<TextView>(R.id.tv_amount).text.contains("-")) {
                    ToastUtils.showShort("输入金额必须大于0~")
                } else {
                    // The stored month list is read fresh on each click and may be null if nothing
                    // has been saved yet.
                    var billInfoList: MutableList<ZYLocalBillInfo>? = SharedPreUtils.getInstance()
                        .getDataList<ZYLocalBillInfo>("billInfoList")
                    // The first seven characters of billDate are the month key: a "yyyy-MM-dd"
                    // value gives "yyyy-MM". This throws if billDate is null or shorter than seven
                    // characters.
                    val dateMouth = billDate!!.substring(0, 7)
                    // An isAppend value of 1 takes the add path; any other value takes the edit
                    // path below.
                    if (isAppend == 1) {
                        var zyHomeBillBean: ZYHomeBillBean? = null
                        if (billInfoList == null)
                            billInfoList = mutableListOf()
                        // Every entry whose date equals the month gets appendMonthBillDate, and
                        // the last match is kept. An entry with a null bean throws here.
                        for (localBillInfo in billInfoList) {
                            if (localBillInfo.date == dateMouth) {
                                zyHomeBillBean = localBillInfo.jzzyHomeBillBean
                                appendMonthBillDate(zyHomeBillBean!!)
                            }
                        }
                        // No entry exists for this month, so a new one is built around a fresh
                        // ZYHomeBillBean.
                        if (zyHomeBillBean == null) {
                            val billInfo = ZYLocalBillInfo()
                            billInfo.date = dateMouth
                            zyHomeBillBean = ZYHomeBillBean()
                            appendMonthBillDate(zyHomeBillBean)
                            billInfo.jzzyHomeBillBean = zyHomeBillBean
                            // The new month goes in front of the first entry for which
                            // compareDate1(month, entryDate) is true. For example, if that is
                            // false for entry 0 and true for entry 1, the index is 1 and the new
                            // month becomes entry 1. If it is never true, the month is appended at
                            // the end.
                            if (billInfoList.size > 0) {
                                var index = 0
                                var isSort = false
                                for (localBillInfo in billInfoList) {
                                    val sortDate = localBillInfo.date
                                    if (compareDate1(dateMouth, sortDate)) {
                                        isSort = true
                                        break
                                    }
                                    index++
                                }
                                if (isSort) {
                                    billInfoList.add(index, billInfo)
                                } else {
                                    billInfoList.add(billInfo)
                                }
                            } else {
                                billInfoList.add(billInfo)
                            }
                        }
                        // The whole list is written back under the same key. The activity then
                        // closes without setting a result.
                        SharedPreUtils.getInstance().setDataList("billInfoList", billInfoList)
                        finish()
                    } else {
                        // If nothing has been stored yet, the edit path does nothing: there is no
                        // toast, no save and no finish.
                        if (billInfoList != null) {
                            // The list is re-read into a new local value that shadows the outer
                            // one. All edits below, and the save at the end, apply to this copy.
                            val billInfoList = SharedPreUtils.getInstance()
                                .getDataList<ZYLocalBillInfo>("billInfoList")
                            // isJump stops every nested loop once the target bill has been
                            // handled. isModify becomes true only when the bill's date changed and
                            // it was taken out of its old day.
                            var isJump = false
                            var isModify = false
                            if (billInfoList != null) {
                                for (localBillInfo in billInfoList) {
                                    // The bill is located in three steps: the month equal to
                                    // chooseMonth, then the day whose id is dailyBillId, then the
                                    // bill whose id is billId.
                                    if (chooseMonth.equals(localBillInfo.date, ignoreCase = false) && !isJump) {
                                        val jzzyHomeBillBean = localBillInfo.jzzyHomeBillBean!!
                                        val ZYDailyBillDetailList = jzzyHomeBillBean.dailyBillDetailList!!
                                        for (dailyBill in ZYDailyBillDetailList) {
                                            if (dailyBill.id == dailyBillId && !isJump) {
                                                val homeBillDetails = dailyBill.userAccountBooks!!
                                                for (homeBillDetail in homeBillDetails) {
                                                    if (homeBillDetail.id == billId && !isJump) {
                                                        // If the date is unchanged, the bill is updated in
                                                        // place. Each total drops the old amount and adds
                                                        // the new one. For example, a day income of 100 with
                                                        // an old bill of 30 and a new amount of 50 gives 100
                                                        // − 30 + 50 = 120, and the month total shifts by the
                                                        // same 20.
                                                        if (billOldDate.equals(billDate, ignoreCase = false)) {
                                                            val number = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString()).toString()
                                                            // A billTypeName of "收入" adjusts the income totals;
                                                            // any other name adjusts the expenditure totals.
                                                            if (homeBillDetail.billTypeName == "收入") {
                                                                dailyBill.incomeAmount = BigDecimal(dailyBill.incomeAmount)
                                                                    .subtract(BigDecimal(homeBillDetail.billAmount))
                                                                    .add(BigDecimal(number)).toString()
                                                                jzzyHomeBillBean.totalIncomeAmount =
                                                                        BigDecimal(jzzyHomeBillBean.totalIncomeAmount)
                                                                            .subtract(BigDecimal(homeBillDetail.billAmount))
                                                                            .add(BigDecimal(number)).toString()
                                                            } else {
                                                                dailyBill.expenditureAmount =
                                                                        BigDecimal(dailyBill.expenditureAmount)
                                                                            .subtract(BigDecimal(homeBillDetail.billAmount))
                                                                            .add(BigDecimal(number)).toString()
                                                                jzzyHomeBillBean.totalExpenditureAmount =
                                                                        BigDecimal(jzzyHomeBillBean.totalExpenditureAmount)
                                                                            .subtract(BigDecimal(homeBillDetail.billAmount))
                                                                            .add(BigDecimal(number)).toString()
                                                            }
                                                            // The amount text is parsed by BigDecimal again,
                                                            // which throws NumberFormatException if the text is
                                                            // not numeric.
                                                            val number1 = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())
                                                            homeBillDetail.billAmount = number1.toString()
                                                            // The cast throws if billDate is null.
                                                            homeBillDetail.billDate = billDate as String
                                                            homeBillDetail.billName =
                                                                    billName.toString()
                                                            homeBillDetail.billType = billType
                                                            homeBillDetail.remarks =
                                                                    findViewById<ContainsEmojiEditText>(R.id.et_remarks)
                                                                .text.toString()
                                                        } else {
                                                            if (homeBillDetail.billTypeName == "收入") {
                                                                dailyBill.incomeAmount =
                                                                        BigDecimal(dailyBill.incomeAmount)
                                                                            .subtract(BigDecimal(homeBillDetail.billAmount))
                                                                            .toString()
                                                                jzzyHomeBillBean.totalIncomeAmount =
                                                                        BigDecimal(jzzyHomeBillBean.totalIncomeAmount)
                                                                            .subtract(BigDecimal(homeBillDetail.billAmount))
                                                                            .toString()
                                                            } else {
                                                                dailyBill.expenditureAmount =
                                                                        BigDecimal(dailyBill.expenditureAmount)
                                                                            .subtract(BigDecimal(homeBillDetail.billAmount))
                                                                            .toString()
                                                                jzzyHomeBillBean.totalExpenditureAmount =
                                                                        BigDecimal(jzzyHomeBillBean.totalExpenditureAmount)
                                                                            .subtract(BigDecimal(homeBillDetail.billAmount))
                                                                            .toString()
                                                            }
                                                            // The bill is removed from the list that is being
                                                            // iterated. The break that follows right after keeps
                                                            // the iterator from advancing past the removal.
                                                            homeBillDetails.remove(homeBillDetail)
                                                            if (homeBillDetails.size == 0) {
                                                                // A day left with no bills is removed from its
                                                                // month. The isModify break below then leaves the
                                                                // day loop at once, for the same iterator reason.
                                                                ZYDailyBillDetailList.remove(dailyBill)
                                                            }
                                                            isModify = true
                                                        }
                                                        // Both the in-place and the moved case end the bill
                                                        // loop here.
                                                        isJump = true
                                                        break
                                                    }
                                                }
                                                // Only a moved bill breaks out of the day loop.
                                                // After an in-place update, the loop keeps running,
                                                // but the !isJump guard skips every remaining day.
                                                if (isModify) {
                                                    isJump = true
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                                // A moved bill needs the month of its new date. That month is
                                // found or created and inserted with the same rule as the add
                                // path, but in this freshly read list.
                                if (isModify) {
                                    var zyHomeBillBean: ZYHomeBillBean? = null
                                    for (localBillInfo in billInfoList) {
                                        if (localBillInfo.date == dateMouth) {
                                            zyHomeBillBean = localBillInfo.jzzyHomeBillBean
                                            appendMonthBillDate(zyHomeBillBean!!)
                                        }
                                    }
                                    if (zyHomeBillBean == null) {
                                        val billInfo = ZYLocalBillInfo()
                                        billInfo.date = dateMouth
                                        zyHomeBillBean = ZYHomeBillBean()
                                        appendMonthBillDate(zyHomeBillBean)
                                        billInfo.jzzyHomeBillBean = zyHomeBillBean
                                        if (billInfoList.size > 0) {
                                            var index = 0
                                            var isSort = false
                                            for (localBillInfo in billInfoList) {
                                                val sortDate = localBillInfo.date
                                                if (compareDate1(dateMouth, sortDate)) {
                                                    isSort = true
                                                    break
                                                }
                                                index++
                                            }
                                            if (isSort) {
                                                billInfoList.add(index, billInfo)
                                            } else {
                                                billInfoList.add(billInfo)
                                            }
                                        } else {
                                            billInfoList.add(billInfo)
                                        }
                                    }
                                }
                                // The first month entry whose day list is empty is dropped. The
                                // loop stops after that one removal because the list is being
                                // iterated, so at most one entry goes per save. Entries whose day
                                // list is null are kept.
                                for (localBillInfo in billInfoList) {
                                    if (localBillInfo.jzzyHomeBillBean!!.dailyBillDetailList == null) {
                                        continue
                                    } else {
                                        if (localBillInfo.jzzyHomeBillBean!!.dailyBillDetailList!!.size <= 0) {
                                            billInfoList.remove(localBillInfo)
                                            break
                                        }
                                    }
                                }
                                // The edited list replaces the stored one under the same key
                                // before the result is sent back.
                                SharedPreUtils.getInstance().setDataList("billInfoList", billInfoList)
                                // The edited bill is returned to the caller with result code 100
                                // under "singleBillBean", with its day and month under "dailyBillId"
                                // and "chooseMonth", which change when it moved. It is built from the
                                // current fields, not from the stored copy.
                                val singleBillBean = ZYSingleBillBean()
                                singleBillBean.billAmount = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())
                                singleBillBean.billDate = billDate
                                singleBillBean.billName = billName
                                singleBillBean.billType = billType
                                singleBillBean.remarks = findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                                singleBillBean.id = billId
                                intent.putExtra("dailyBillId", dailyBillId)
                                intent.putExtra("chooseMonth", dateMouth)
                                // The success toast is shown before the result is set and the
                                // activity closes.
                                ToastUtils.showShort("修改成功")
                                intent.putExtra("singleBillBean", singleBillBean)
                                setResult(100, intent)
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
