/*
 * Passes config requests straight to the remote data source. getMainUpdate returns its Success or
 * Error result unchanged, with no caching or retry.
 */
package app.data.remote.source.repository

import com.mc.calculator.professional.bean.ZYUpdateBean
import com.mc.calculator.professional.bean.ZYUpdateRequest
import com.mc.calculator.professional.bean.base.ZYResultData
import repository.datasource.ZYRemoteDataSource

class GuideController(private val remoteDataSource: ZYRemoteDataSource) {

    suspend fun getMainUpdate(body: ZYUpdateRequest): ZYResultData<ZYUpdateBean> = remoteDataSource.getUpdateStatu(body)
}
