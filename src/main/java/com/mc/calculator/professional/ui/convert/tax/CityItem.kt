package com.mc.calculator.professional.ui.convert.tax

import java.io.Serializable

/** A row of the contact-style pickers (cities, currencies), as CityData builds it. */
class CityItem(
    val sortIndex: Int,
    val fullAlpha: String?,
    val jianName: String?,
    val flag: String?,
    val currencyName: String?
) : Serializable
