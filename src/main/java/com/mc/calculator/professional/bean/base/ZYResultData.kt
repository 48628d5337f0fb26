/*
 * Result of a remote call: Success holds the data, Error the exception.
 */
package com.mc.calculator.professional.bean.base

sealed class ZYResultData<out T : Any> {
    data class Success<out T : Any>(val data: T) : ZYResultData<T>()
    data class Error(val exception: Exception) : ZYResultData<Nothing>()
}
