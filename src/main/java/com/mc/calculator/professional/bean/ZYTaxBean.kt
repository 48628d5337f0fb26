package com.mc.calculator.professional.bean

import java.io.Serializable

/** Salary-tax input from ZYTaxActivity page 1: city, salary, special deductions sum and the rates in %. */
class ZYTaxBean(
    val location: String,
    val salary: String,
    val specialDeductionSum: Int,
    val personalPension: String,
    val unitPension: String,
    val personalTreatment: String,
    val unitTreatment: String,
    val personalUnemployment: String,
    val unitUnemployment: String,
    val personalInjury: String,
    val unitInjury: String,
    val personalFertility: String,
    val unitFertility: String,
    val personalProvidentFund: String,
    val unitProvidentFund: String
) : Serializable
