package com.mc.calculator.professional.bean

import java.io.Serializable

/** A unit of one measurement category: its index in the category, its name and its symbol. */
class ZYUnitBean(val index: Int, val name: String, val symbol: String) : Serializable
