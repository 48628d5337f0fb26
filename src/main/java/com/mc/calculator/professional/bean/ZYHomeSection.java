/*
 * Wraps either a day or one of its bills as a single row of the sectioned month list. The base
 * adapter's isHeader decides which layout and bind method the row gets.
 */
package com.mc.calculator.professional.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

/** A row of the month list: a day header (DailyBillDetail) or one of its bills (UserAccountBook). */
public class ZYHomeSection extends JSectionEntity {
    private final boolean isHeader;
    private ZYHomeBillBean.DailyBillDetail dailyBillDetailZY;
    private ZYHomeBillBean.DailyBillDetail.UserAccountBook userAccountBook;

    /**
     * The caller chooses isHeader, and the bill stays null.
     */
    public ZYHomeSection(boolean isHeader, ZYHomeBillBean.DailyBillDetail dailyBillDetail) {
        this.isHeader = isHeader;
        this.dailyBillDetailZY = dailyBillDetail;
    }

    /**
     * Bill rows are never headers and leave the day null.
     */
    public ZYHomeSection(ZYHomeBillBean.DailyBillDetail.UserAccountBook userAccountBook) {
        this.isHeader = false;
        this.userAccountBook = userAccountBook;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public ZYHomeBillBean.DailyBillDetail getDailyBillDetailZY() {
        return dailyBillDetailZY;
    }

    public ZYHomeBillBean.DailyBillDetail.UserAccountBook getUserAccountBook() {
        return userAccountBook;
    }
}
