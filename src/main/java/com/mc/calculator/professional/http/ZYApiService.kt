/*
 * Retrofit interface that ZYBaseRetrofitClient.getService turns into a client. Each suspend
 * function makes one request, and the Gson converter parses the body into the declared type. Some
 * endpoints answer in the ZYApiResult envelope; others return a bare bean.
 */
package com.mc.calculator.professional.http

import com.mc.calculator.professional.bean.ExchangeBean
import com.mc.calculator.professional.bean.GamesBean
import com.mc.calculator.professional.bean.SingleRate
import com.mc.calculator.professional.bean.ZYAgreementConfig
import com.mc.calculator.professional.bean.ZYCurrency
import com.mc.calculator.professional.bean.ZYFeedbackBean
import com.mc.calculator.professional.bean.ZYUpdateBean
import com.mc.calculator.professional.bean.ZYUpdateRequest

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps Map<String, Any> as Map<String, Object> in the bytecode; without this, Kotlin's wildcard
 * would reach Retrofit, which rejects wildcard parameter types.
 */
@JvmSuppressWildcards
interface ZYApiService {

    @GET("jzw/search")
    suspend fun getGamesList(@QueryMap params: Map<String, Any>): GamesBean

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body feedbackBean: ZYFeedbackBean): ZYApiResult<String>

    @POST("ntyyap/agmbrv/configInfo/list.json") /*版本更新*/
    suspend fun getUpdate(@Body versionRequest: ZYUpdateRequest): ZYApiResult<ZYUpdateBean>

    @POST("ntyyap/agmbrv/protocol/config/getConfig.json") /*协议*/
    suspend fun getAgreementConfig(): ZYApiResult<MutableList<ZYAgreementConfig?>>

    @GET("ntyyap/agmbrv/currencyConfig/getList.json")
    suspend fun getCurrencyList(): ZYCurrency

    /**
     * FormUrlEncoded sends each map entry as a form field, with the value taken from its
     * toString().
     */
    @FormUrlEncoded
    @POST("exchange/convert")
    suspend fun postExchangeRate(@FieldMap params: Map<String, Any>): ExchangeBean

    @FormUrlEncoded
    @POST("exchange/single")
    suspend fun postSingleRate(@FieldMap params: Map<String, Any>): SingleRate
}
