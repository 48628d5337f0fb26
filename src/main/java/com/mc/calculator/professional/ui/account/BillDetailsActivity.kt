/*
 * Shows one stored bill, taken from the launching intent's extras, and lets the user edit or
 * delete it. initViewZs copies the extras into fields and refreshData displays them. The edit
 * action passes the same fields to AppendBillActivity under request code 100, and onActivityResult
 * copies the returned bean back into the fields and displays them again. Delete walks the list
 * stored under "billInfoList" from month to day to bill, using chooseMonth, dailyBillId and
 * billId. It subtracts the amount from the day and month totals, then writes the list back.
 * setColor picks an icon and a title colour from billName.
 */
package com.mc.calculator.professional.ui.account

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.helper.permission.core.util.PermissionUtils
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYLocalBillInfo
import com.mc.calculator.professional.bean.ZYSingleBillBean
import com.mc.calculator.professional.dialog.ZYDeleteBillDialog
import com.mc.calculator.professional.ui.base.ZYBaseActivity
import com.mc.calculator.professional.util.RxUtils
import com.mc.calculator.professional.util.SharedPreUtils
import com.mc.calculator.professional.util.StatusBarUtil
import com.mc.calculator.professional.util.ToastUtils
import com.umeng.analytics.MobclickAgent

import java.math.BigDecimal

class BillDetailsActivity : ZYBaseActivity() {

    /**
     * billId, dailyBillId and chooseMonth together locate the bill inside the stored list:
     * chooseMonth is matched against a month entry's date, dailyBillId against a day's id, and
     * billId against a bill's id within that day.
     */
    var billId = 0L
    var billTypeName = ""
    var billName: String? = null
    /**
     * Kept as a string and parsed with BigDecimal on delete, so it must hold a plain decimal
     * number such as "20.50".
     */
    var billAmount = ""
    var billDate:String? = null
    var remarks:String? = null
    var dailyBillId = 0L
    var chooseMonth = ""

    override fun setZsLayoutId()= 2131427357

    /**
     * billTypeName and billAmount must be present in the intent, because their reads are asserted
     * non-null. The two long ids fall back to 0, and chooseMonth keeps its initial value when its
     * extra is absent.
     */
    override fun initViewZs(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this,"billDetails")
        billId = intent.getLongExtra("billId",0)
        billTypeName = intent.getStringExtra("billTypeName")!!
        billName = intent.getStringExtra("billName")
        billAmount = intent.getStringExtra("billAmount")!!
        billDate = intent.getStringExtra("billDate")
        remarks = intent.getStringExtra("remarks")
        dailyBillId = intent.getLongExtra("dailyBillId",0L)
        val monthExtra = intent.getStringExtra("chooseMonth")
        if (monthExtra != null) {
            chooseMonth =monthExtra
        }

        refreshData()
    }

    /**
     * Sets up the back, edit and delete actions. Edit and delete both do their work only inside a
     * PermissionUtils.request callback, so nothing happens unless that callback runs.
     */
    override fun initZsData() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        //编辑
        RxUtils.doubleClick(findViewById(R.id.tv_editor),object :RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@BillDetailsActivity,"editBill")
                PermissionUtils.request(this@BillDetailsActivity) {

                    val intent = Intent(this@BillDetailsActivity, AppendBillActivity::class.java)
                    // Every field that refreshData and the delete path rely on is forwarded.
                    // Request code 100 is the only code that onActivityResult handles.
                    intent.putExtra("isAppend",2)
                    intent.putExtra("billId",billId)
                    intent.putExtra("dailyBillId",dailyBillId)
                    intent.putExtra("billTypeName",billTypeName)
                    intent.putExtra("billName",billName)
                    intent.putExtra("billAmount",billAmount)
                    intent.putExtra("billDate",billDate)
                    intent.putExtra("remarks",remarks)
                    intent.putExtra("chooseMonth",chooseMonth)
                    startActivityForResult(intent,100)
                }
            }
        })

        //删除
        RxUtils.doubleClick(findViewById(R.id.tv_delete),object :RxUtils.OnEvent{
            override fun onEventClick() {
                PermissionUtils.request(this@BillDetailsActivity) {

                    val deleteBillDialog = ZYDeleteBillDialog(this@BillDetailsActivity)
                    deleteBillDialog.setOnDeleteClickListence(object :ZYDeleteBillDialog.OnDeleteClickListence{
                        // isDeleted is checked at every loop level, so once one bill is removed no
                        // later month, day or bill can match. At most one bill is taken out, even
                        // if ids repeat.
                        override fun delete() {

                            MobclickAgent.onEvent(this@BillDetailsActivity,"deleteBill")
                            // The list is read from SharedPreUtils at the moment of deletion, so
                            // it reflects whatever was last saved under "billInfoList".
                            val billInfoList = SharedPreUtils.getInstance()
                                .getDataList<ZYLocalBillInfo>("billInfoList")
                            var isDeleted = false
                            // If nothing is stored under the key, the whole block is skipped,
                            // including the write-back.
                            if (billInfoList != null){

                                for (item in billInfoList){
                                    if (chooseMonth == item.date && !isDeleted){

                                        // A month entry whose date matches must carry a home bill
                                        // bean and a day list, since both are asserted non-null.
                                        val itemHomeBillBean = item.jzzyHomeBillBean!!
                                        val dailyBillDetailList = itemHomeBillBean.dailyBillDetailList!!

                                        // The day is matched by dailyBillId first, so bills are
                                        // compared by billId only within that one day.
                                        for (dailyBill in dailyBillDetailList) {
                                            if (dailyBill.id == dailyBillId && !isDeleted) {
                                                val userAccountBooks = dailyBill.userAccountBooks!!
                                                for (bill in userAccountBooks) {
                                                    if (bill.id == billId && !isDeleted) {

                                                        // Only the exact string "收入" takes this branch. Any
                                                        // other type name is subtracted from the expenditure
                                                        // figures instead. Example: day income "120.50",
                                                        // month total "900.00" and bill "20.50" give
                                                        // "100.00" and "879.50".
                                                        if (billTypeName == "收入") {
                                                            //收入
                                                            val incomeAmount = BigDecimal(dailyBill.incomeAmount).subtract(
                                                                BigDecimal(billAmount)
                                                            )
                                                            // Results are saved through toString, which keeps
                                                            // BigDecimal's scale, so "120.50" minus "20.50" is
                                                            // stored as "100.00" rather than "100".
                                                            dailyBill.incomeAmount = incomeAmount.toString()

                                                            val totalIncomeAmountBigDecimal = BigDecimal(itemHomeBillBean.totalIncomeAmount)
                                                                .subtract(BigDecimal(billAmount))
                                                            itemHomeBillBean.totalIncomeAmount = totalIncomeAmountBigDecimal.toString()

                                                        } else {
                                                            //支出
                                                            val expenditureAmount = BigDecimal(dailyBill.expenditureAmount).subtract(
                                                                BigDecimal(billAmount)
                                                            )
                                                            dailyBill.expenditureAmount = expenditureAmount.toString()

                                                            val totalExpenditureAmountBigDecimal = BigDecimal(itemHomeBillBean.totalExpenditureAmount)
                                                                .subtract(BigDecimal(billAmount))
                                                            itemHomeBillBean.totalExpenditureAmount = totalExpenditureAmountBigDecimal.toString()

                                                        }

                                                        // The bill is removed from the list currently being
                                                        // iterated, and the break right after it stops the
                                                        // loop before the iterator moves over the changed
                                                        // list.
                                                        userAccountBooks.remove(bill)
                                                        isDeleted = true
                                                        break
                                                    }
                                                }

                                                // A day left with no bills is dropped from its
                                                // month. The break again ends iteration over the
                                                // list that was just changed.
                                                if (userAccountBooks.size == 0) {
                                                    dailyBillDetailList.remove(dailyBill)
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }

                                // The list is written back whenever it was loaded, even if no bill
                                // matched, in which case the unchanged list is saved again.
                                SharedPreUtils.getInstance().setDataList("billInfoList",billInfoList)
                                // The toast and finish happen only when a bill was removed.
                                // Otherwise the dialog's delete action does nothing visible.
                                if (isDeleted) {
                                    ToastUtils.showShort("删除成功")
                                    finish()
                                }
                            }
                        }
                    })
                    deleteBillDialog.show()
                }
            }
        })
    }

    /**
     * Only request 100 with non-null data is handled. resultCode is not checked, so any returned
     * intent that carries data is applied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && data != null){

            val singleBillBean = data.getSerializableExtra("singleBillBean") as ZYSingleBillBean
            val billType = singleBillBean.billType
            // billType 1 maps to "收入". A null or any other value, such as 0 or 2, maps to "支出",
            // and that choice later decides which totals a delete reduces.
            billTypeName = if (null == billType || billType != 1){
                "支出"
            }else{
                "收入"
            }

            // dailyBillId and chooseMonth follow the bill when the edit moved it, so a later delete
            // or edit searches the month and day that now hold it.
            dailyBillId = data.getLongExtra("dailyBillId", dailyBillId)
            chooseMonth = data.getStringExtra("chooseMonth") ?: chooseMonth
            // The returned bean replaces every displayed field. billAmount is stored through
            // toString, so the delete path can parse it with BigDecimal again.
            billId = singleBillBean.id
            billName = singleBillBean.billName
            billAmount = singleBillBean.billAmount.toString()
            billDate = singleBillBean.billDate
            remarks = singleBillBean.remarks

            refreshData()
        }
    }

    /**
     * Writes each field into its text view, then picks the icon and colour. billName must be
     * non-null here, because it is asserted before it is passed to setColor.
     */
    fun refreshData() {
        findViewById<TextView>(R.id.tv_type_name).text = billTypeName
        findViewById<TextView>(R.id.tv_bill_name).text = billName
        findViewById<TextView>(R.id.tv_amount).text = billAmount
        findViewById<TextView>(R.id.tv_time).text = billDate
        findViewById<TextView>(R.id.tv_remarks).text = remarks

        setColor(billName!!,billTypeName)
    }

    /**
     * Maps billName to a colour and a drawable, starting from defaults that a branch may leave
     * unchanged. Matching is on the exact name, and billTypeName is consulted only for "其他" and
     * "礼金".
     */
    fun setColor(billName: String,billTypeName:String) {

        // These starting values stay in place whenever a branch sets only one of the two. "水果",
        // "学习" and "住房" keep this colour, and "其他" under "支出" keeps this drawable.
        var colorId = 2131034179
        var drawableId = 2131492929
        when (billName) {

            "汽车" -> {
                colorId = 2131034174
                drawableId = 2131492986
            }
            "美容" -> {
                colorId = 2131034181
                drawableId = 2131492979
            }
            "水果" -> {
                drawableId = 2131492994
            }
            "办公" -> {
                colorId = 2131034177
                drawableId = 2131492909
            }
            "日用" -> {
                colorId = 2131034167
                drawableId = 2131492990
            }
            "其他" -> {
                // With "支出" only the colour changes, so the default drawable stays. Any other type
                // name sets both the colour and the drawable.
                if (billTypeName == "支出") {
                    colorId = 2131034167
                } else {
                    colorId = 2131034178
                    drawableId = 2131492954
                }
            }
            "通讯" -> {
                colorId = 2131034177
                drawableId = 2131493012
            }
            "宠物" -> {
                colorId = 2131034161
                drawableId = 2131492923
            }
            "兼职" -> {
                colorId = 2131034167
                drawableId = 2131492956
            }
            "快递" -> {
                colorId = 2131034181
                drawableId = 2131492964
            }
            "烟酒" -> {
                colorId = 2131034181
                drawableId = 2131493023
            }
            "维修" -> {
                colorId = 2131034162
                drawableId = 2131493014
            }
            "亲友" -> {
                colorId = 2131034174
                drawableId = 2131492988
            }
            "购物" -> {
                colorId = 2131034177
                drawableId = 2131492934
            }
            "数码" -> {
                colorId = 2131034167
                drawableId = 2131493001
            }
            "理财" -> {
                colorId = 2131034177
                drawableId = 2131492966
            }
            "零食" -> {
                colorId = 2131034174
                drawableId = 2131492970
            }
            "孩子" -> {
                colorId = 2131034162
                drawableId = 2131492951
            }
            "礼金" -> {
                // Both sides of this check set the colour and the drawable, so the type name fully
                // decides the result for "礼金".
                if (billTypeName == "支出") {
                    colorId = 2131034181
                    drawableId = 2131492927
                } else {
                    colorId = 2131034161
                    drawableId = 2131492952
                }
            }
            "学习" -> {
                drawableId = 2131493016
            }
            "旅行" -> {
                colorId = 2131034161
                drawableId = 2131492974
            }
            "社交" -> {
                colorId = 2131034177
                drawableId = 2131492999
            }
            "工资" -> {
                colorId = 2131034181
                drawableId = 2131492936
            }
            "礼物" -> {
                colorId = 2131034167
                drawableId = 2131492972
            }
            "运动" -> {
                colorId = 2131034162
                drawableId = 2131493018
            }
            "长辈" -> {
                colorId = 2131034178
                drawableId = 2131493027
            }
            "居家" -> {
                colorId = 2131034174
                drawableId = 2131492958
            }
            "交通" -> {
                colorId = 2131034161
                drawableId = 2131492960
            }
            "娱乐" -> {
                colorId = 2131034167
                drawableId = 2131493025
            }
            "书籍" -> {
                colorId = 2131034178
                drawableId = 2131492997
            }
            "住房" -> {
                drawableId = 2131493029
            }
            "医疗" -> {
                colorId = 2131034162
                drawableId = 2131493021
            }
            "捐赠" -> {
                colorId = 2131034178
                drawableId = 2131492961
            }
            "服饰" -> {
                colorId = 2131034161
                drawableId = 2131492931
            }
            "蔬菜" -> {
                colorId = 2131034178
                drawableId = 2131492992
            }
            "餐饮" -> {
                colorId = 2131034181
                drawableId = 2131492925
            }
            else -> {
                // Any name not listed above gets this colour and keeps the default drawable.
                colorId = 2131034162
            }
        }

        // Glide loads the chosen drawable into the type icon. The colour is then applied to the
        // title layout through StatusBarUtil.setBarColor.
        Glide.with(this)
            .load(drawableId)
            .into(findViewById<ImageView>(R.id.iv_type))

        // 标题栏颜色
        StatusBarUtil.setBarColor(findViewById<RelativeLayout>(R.id.rl_title),colorId)
    }
}
