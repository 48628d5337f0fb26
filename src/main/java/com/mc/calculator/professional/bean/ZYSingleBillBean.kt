package com.mc.calculator.professional.bean

import java.io.Serializable
import java.math.BigDecimal

/** The edited bill that AppendBillActivity hands back to BillDetailsActivity ("singleBillBean"). */
class ZYSingleBillBean : Serializable {
    var id: Long = 0
    /**
     * BigDecimal here, while ZYHomeBillBean keeps amounts as strings.
     */
    var billAmount: BigDecimal? = null
    var billDate: String? = null
    var billName: String? = null
    /**
     * Nullable: null means no type was chosen.
     */
    var billType: Int? = null
    var remarks: String? = null
}
