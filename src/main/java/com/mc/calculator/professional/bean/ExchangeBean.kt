package com.mc.calculator.professional.bean

/**
 * Answer of exchange/convert (no caller reads it).
 */
class ExchangeBean
