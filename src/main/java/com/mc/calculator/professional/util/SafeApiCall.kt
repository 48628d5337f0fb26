package com.mc.calculator.professional.util

import com.mc.calculator.professional.bean.base.ZYResultData

/**
 * Runs a request; an exception (network, parsing) becomes [ZYResultData.Error].
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> ZYResultData<T>): ZYResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        ZYResultData.Error(e)
    }
}
