package com.mc.calculator.professional.bean

/**
 * The currency list: code, flag icon and name of each currency.
 */
class ZYCurrency {
    /**
     * Null when absent; each field of an entry may be null too.
     */
    var data: List<DataDTO>? = null

    class DataDTO {
        var currency: String? = null
        var flagIcon: String? = null
        var currencyName: String? = null
    }
}
