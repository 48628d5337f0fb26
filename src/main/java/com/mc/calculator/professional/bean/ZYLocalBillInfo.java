package com.mc.calculator.professional.bean;

import java.io.Serializable;

/** One stored month ("yyyy-MM") and its bills; the list of these is kept under "billInfoList". */
public class ZYLocalBillInfo implements Serializable {
    private String date;
    /**
     * Null until set. Serializable, so the stored list carries each whole month.
     */
    private ZYHomeBillBean JZZYHomeBillBean;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ZYHomeBillBean getJZZYHomeBillBean() {
        return JZZYHomeBillBean;
    }

    public void setJZZYHomeBillBean(ZYHomeBillBean JZZYHomeBillBean) {
        this.JZZYHomeBillBean = JZZYHomeBillBean;
    }
}
