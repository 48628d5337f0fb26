package com.mc.calculator.professional.bean

import java.io.Serializable

/**
 * Mortgage input as typed on ZYMortgageActivity: amounts in 万元, annual rates in %, years.
 * The business page leaves the fund pair null, the fund page the business pair; the combined page fills both.
 */
class ZYMortgage(
    val way: String,
    val businessAmount: String?,
    val businessRate: String?,
    val fundAmount: String?,
    val fundRate: String?,
    val years: String
) : Serializable
