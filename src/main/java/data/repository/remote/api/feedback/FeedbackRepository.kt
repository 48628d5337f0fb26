/*
 * Forwards a feedback bean to the remote data source as a suspend call and returns its
 * ZYResultData unchanged.
 */
package data.repository.remote.api.feedback

import com.mc.calculator.professional.bean.ZYFeedbackBean
import com.mc.calculator.professional.bean.base.ZYResultData
import repository.datasource.ZYRemoteDataSource

class FeedbackRepository(private val remoteDataSource: ZYRemoteDataSource) {

    suspend fun send(bean: ZYFeedbackBean): ZYResultData<String> = remoteDataSource.feedback(bean)
}
