package com.mc.calculator.professional.bean

/**
 * Answer of exchange/single (no caller reads it).
 */
class SingleRate
