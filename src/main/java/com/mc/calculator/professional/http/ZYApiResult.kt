package com.mc.calculator.professional.http

/**
 * The server's answer envelope: code 200 is success, data the payload.
 */
class ZYApiResult<out T>(val code: Int, val message: String, val data: T)
