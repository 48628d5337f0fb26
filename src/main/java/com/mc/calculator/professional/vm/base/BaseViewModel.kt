package com.mc.calculator.professional.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Requests started through launchJob end when the view model is cleared.
 */
abstract class BaseViewModel : ViewModel() {

    /** Runs [block] on the main thread in this view model's scope (cancelled when it is cleared). */
    fun launchJob(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }
}
