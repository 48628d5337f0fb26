/*
 * Sends a feedback bean through the repository on the IO dispatcher and publishes the text of a
 * successful reply to observers.
 */
package com.mc.calculator.professional.vm

import com.mc.calculator.professional.bean.ZYFeedbackBean
import com.mc.calculator.professional.bean.base.ZYResultData
import com.mc.calculator.professional.vm.base.BaseViewModel
import data.repository.remote.api.feedback.FeedbackRepository
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val repository: FeedbackRepository) : BaseViewModel() {

    /**
     * Observers get a value only after a successful send; a failed send leaves it unchanged.
     */
    val resultLiveData = MutableLiveData<String>()

    // Sends the feedback on a dispatcher of its own; only a successful result's data reaches resultLiveData.
    fun submitFeedback(bean: ZYFeedbackBean) = launchJob {
        val result = withContext(Dispatchers.IO) {
            repository.send(bean)
        }
        if (result is ZYResultData.Success) {
            // postValue can be called from any thread and queues the update for the main thread.
            resultLiveData.postValue(result.data)
        }
    }

}
