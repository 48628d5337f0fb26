/*
 * Binds a sectioned month list: header rows show one day's date, weekday and totals, and bill rows
 * show an icon, name, remarks and signed amount. The base adapter uses item_account_day for rows
 * whose ZYHomeSection reports isHeader and item_account_bill for the rest, then calls
 * convertHeader or convert to match. Icons are looked up from the bill's name, and billType
 * decides the sign and two of the icons.
 */
package com.mc.calculator.professional.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mc.calculator.professional.R
import com.mc.calculator.professional.bean.ZYHomeSection

/** The month's rows: a header per day (date, weekday, income, expense), then that day's bills. */
class ZYAccountMonthBillAapter(data: MutableList<ZYHomeSection>?) :
    BaseSectionQuickAdapter<ZYHomeSection, BaseViewHolder>(R.layout.item_account_day, R.layout.item_account_bill, data) {

    override fun convertHeader(helper: BaseViewHolder, item: ZYHomeSection) {
        // Header rows are built with the day constructor, so the day is set here and the bill is
        // null.
        val day = item.dailyBillDetailZY
        helper.setText(R.id.tv_day_date, day.billDate)
            .setText(R.id.tv_day_week, day.weekFlag)
            .setText(R.id.tv_day_income, "收入：" + day.incomeAmount)
            .setText(R.id.tv_day_expend, "支出：" + day.expenditureAmount)
    }

    override fun convert(holder: BaseViewHolder, item: ZYHomeSection) {
        // Bill rows carry only the bill; their day is null.
        val bill = item.userAccountBook
        // billType 1 gets "+" and every other value gets "-", so type 2 with amount "12.5" shows
        // "-12.5".
        holder.setImageResource(R.id.iv_bill_icon, icon(bill.billName, bill.billType))
            .setText(R.id.tv_bill_name, bill.billName)
            .setText(R.id.tv_bill_remarks, bill.remarks)
            .setText(R.id.tv_bill_amount, (if (bill.billType == 1) "+" else "-") + bill.billAmount)
    }

    /**
     * Matches the exact category name, and any name not listed gets the default icon. For 礼金 and
     * 其他, billType 1 picks an income icon, so an expense 其他 shares the default icon with unknown
     * names.
     */
    private fun icon(name: String, billType: Int): Int = when (name) {
        "餐饮" -> R.mipmap.ic_bill_food
        "购物" -> R.mipmap.ic_bill_shopping
        "日用" -> R.mipmap.ic_bill_daily
        "居家" -> R.mipmap.ic_bill_home
        "孩子" -> R.mipmap.ic_bill_child
        "办公" -> R.mipmap.ic_bill_office
        "服饰" -> R.mipmap.ic_bill_clothes
        "捐赠" -> R.mipmap.ic_bill_donation
        "交通" -> R.mipmap.ic_bill_traffic
        "社交" -> R.mipmap.ic_bill_social
        "礼物" -> R.mipmap.ic_bill_gift
        "住房" -> R.mipmap.ic_bill_housing
        "通讯" -> R.mipmap.ic_bill_telecom
        "礼金" -> if (billType == 1) R.mipmap.ic_bill_cash_gift_income else R.mipmap.ic_bill_cash_gift
        "维修" -> R.mipmap.ic_bill_repair
        "娱乐" -> R.mipmap.ic_bill_entertainment
        "运动" -> R.mipmap.ic_bill_sport
        "美容" -> R.mipmap.ic_bill_beauty
        "汽车" -> R.mipmap.ic_bill_car
        "医疗" -> R.mipmap.ic_bill_medical
        "水果" -> R.mipmap.ic_bill_fruit
        "旅行" -> R.mipmap.ic_bill_travel
        "蔬菜" -> R.mipmap.ic_bill_vegetable
        "宠物" -> R.mipmap.ic_bill_pet
        "零食" -> R.mipmap.ic_bill_snack
        "学习" -> R.mipmap.ic_bill_study
        "书籍" -> R.mipmap.ic_bill_books
        "快递" -> R.mipmap.ic_bill_express
        "亲友" -> R.mipmap.ic_bill_relatives
        "数码" -> R.mipmap.ic_bill_digital
        "长辈" -> R.mipmap.ic_bill_elders
        "烟酒" -> R.mipmap.ic_bill_tobacco
        "工资" -> R.mipmap.ic_bill_salary
        "理财" -> R.mipmap.ic_bill_finance
        "兼职" -> R.mipmap.ic_bill_part_time
        "其他" -> if (billType == 1) R.mipmap.ic_bill_other_income else R.mipmap.ic_bill_default
        else -> R.mipmap.ic_bill_default
    }
}
