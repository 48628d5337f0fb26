package com.mc.calculator.professional.bean

import androidx.annotation.DrawableRes

/** A style: its id (0..7, as stored) and its preview image. */
data class ZYStyleBean(val id: Int, @DrawableRes val drawable: Int)
