package com.mc.calculator.professional.util

import com.google.gson.Gson
import com.mc.calculator.professional.app.ZYMyApplication
import com.mc.calculator.professional.bean.ZYCurrency

/** Data files shipped in the app's assets. */
object JsonUtils {

    /** The currencies of assets/currency.json, in file order (the first five are the pinned ones). */
    fun getCurrencyList(): List<ZYCurrency.DataDTO> {
        // Read whole on every call; use closes the stream, and a missing file throws IOException.
        val json = ZYMyApplication.getContext().assets.open("currency.json").bufferedReader().use { it.readText() }
        // A missing data array gives an empty list.
        return Gson().fromJson(json, ZYCurrency::class.java).data.orEmpty()
    }
}
