/*
 * Sends feedback and looks up update status over HTTP, returning each outcome as a ZYResultData.
 * feedback and getUpdateStatu run requestFeedback and updateStatu inside safeApiCall. Those
 * methods build a service from RetrofitClientZY(1), call the endpoint, and map the response to
 * Success or Error.
 */
package repository.datasource

import com.mc.calculator.professional.bean.ZYFeedbackBean
import com.mc.calculator.professional.bean.ZYUpdateBean
import com.mc.calculator.professional.bean.ZYUpdateRequest
import com.mc.calculator.professional.bean.base.ZYResultData
import com.mc.calculator.professional.http.RetrofitClientZY
import com.mc.calculator.professional.util.safeApiCall

import java.io.IOException

class ZYRemoteDataSource{
    suspend fun requestFeedback(bean: ZYFeedbackBean):ZYResultData<String>{
        // A new service is built on every call, so nothing is cached between requests.
        val api =RetrofitClientZY(1).getService()
        val response=api.getFeedResult(bean)
        // Only code 200 counts as success; any other code becomes an Error whose IOException
        // message includes the response message.
        return if (response.code==200){
            ZYResultData.Success(response.data)
        }else{
            ZYResultData.Error(exception = IOException("Failed to get feedback${response.message}"))
        }
    }

    suspend fun feedback(bean: ZYFeedbackBean):ZYResultData<String>{
        return safeApiCall { requestFeedback(bean) }

    }

    suspend fun updateStatu(request: ZYUpdateRequest):ZYResultData<ZYUpdateBean>{
        val api =RetrofitClientZY(1).getService()
        val response=api.getUpdate(request)
        return if (response.code==200){
            ZYResultData.Success(response.data)
        }else{
            ZYResultData.Error(exception = IOException("Failed to ${response.message}"))
        }
    }

    suspend fun getUpdateStatu(request: ZYUpdateRequest):ZYResultData<ZYUpdateBean>{
        return safeApiCall { updateStatu(request) }
    }


}
