/*
 * Checks for an app update and hands the result to the UI: the repository call runs on the IO
 * dispatcher inside launchJob, then success publishes its data through updateLiveData and any
 * other result shows a toast.
 */
package com.mc.calculator.professional.vm

import androidx.lifecycle.MutableLiveData
import app.data.remote.source.repository.GuideController
import com.mc.calculator.professional.bean.ZYUpdateBean
import com.mc.calculator.professional.bean.ZYUpdateRequest
import com.mc.calculator.professional.bean.base.ZYResultData
import com.mc.calculator.professional.util.ToastUtils
import com.mc.calculator.professional.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @desc 主页面ViewModel
 */
class MainViewModel(private val repository: GuideController) : BaseViewModel() {

    val updateLiveData = MutableLiveData<ZYUpdateBean>()

    /**
     * 检查更新
     * @param body body
     * @return job
     */
    fun getMainUpdate(body: ZYUpdateRequest) = launchJob {
        // withContext returns to the launching context, so the LiveData write below happens off
        // the IO pool.
        val result = withContext(Dispatchers.IO) {
            repository.getMainUpdate(body)
        }
        if (result is ZYResultData.Success) {
            updateLiveData.value = result.data
        } else {
            // Every non-Success result shows the "already latest version" toast.
            ToastUtils.showShort("您已是最新版本")
        }
    }
}
