package com.mc.calculator.professional.vm

import com.mc.calculator.professional.bean.ZYFeedbackBean
import com.mc.calculator.professional.bean.base.ZYResultData
import com.mc.calculator.professional.vm.base.BaseViewModel
import data.repository.remote.api.feedback.FeedbackRepository
import u7ac8u7229.u7ac8u77e1u8836u9b1au9c45.u7ac8u77e1u8836u9b1au9c45
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.u8836u9f47
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.糴蠶竈颱癵籲鼕癵簾

class FeedbackViewModel(private val repository: FeedbackRepository) : BaseViewModel() {

    /**
     * Carries only the data of a Success result.
     */
    val resultLiveData = u7ac8u77e1u8836u9b1au9c45<String>()

    // Sends the feedback on a dispatcher of its own; only a successful result's data reaches resultLiveData.
    fun submitFeedback(bean: ZYFeedbackBean) = launchJob {
        val result = 糴蠶竈颱癵籲鼕癵簾(u8836u9f47.鬚鬚鷙貜籲()) {
            repository.send(bean)
        }
        // Any result other than Success is dropped without a value being posted, so an observer of
        // resultLiveData sees nothing on failure and cannot tell it apart from a request still
        // running.
        if (result is ZYResultData.Success) {
            resultLiveData.貜鬚鷙(result.data)
        }
    }

}
