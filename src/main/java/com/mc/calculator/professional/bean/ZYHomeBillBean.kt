package com.mc.calculator.professional.bean

import java.io.Serializable

/**
 * One stored month of bills: the month totals and its days (newest first), each day with its bills.
 * Amounts are decimal strings, starting at "0".
 */
class ZYHomeBillBean : Serializable {
    /**
     * Amounts are decimal strings, so sums go through a decimal type, not Double.
     */
    var totalIncomeAmount: String = "0"
    var totalExpenditureAmount: String = "0"
    /**
     * Null means the month has no days.
     */
    var dailyBillDetailList: MutableList<DailyBillDetail>? = null
    var lastMonth: String? = null
    var nextMonth: String? = null

    /** One day: billDate "MM月dd日", weekFlag "星期x", the day totals and its bills. */
    class DailyBillDetail : Serializable {
        var id: Long = 0
        var billDate: String = ""
        var weekFlag: String = ""
        var incomeAmount: String = "0"
        var expenditureAmount: String = "0"
        var userAccountBooks: MutableList<UserAccountBook>? = null

        /** One bill: billType 1 income ("收入"), 2 expense ("支出"); billDate "yyyy-MM-dd". */
        class UserAccountBook : Serializable {
            var id: Long = 0
            var dailyBillId: Long = 0
            var billAmount: String = "0"
            var billTypeName: String = ""
            var billName: String = ""
            var billDate: String = ""
            var billType: Int = 0
            var remarks: String? = null
        }
    }
}
