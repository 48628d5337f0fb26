package com.mc.calculator.professional.ui.base

import android.os.Bundle
import com.mc.calculator.professional.vm.base.BaseViewModel

/**
 * Activity with a view model: [mViewModel] comes from [initVM] before the views are set up,
 * and [startObserve] runs once they are.
 */
abstract class ZYBaseVMActivity<VM : BaseViewModel> : ZYBaseActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which calls initViewZs and initZsData, so both can use
        // mViewModel.
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }
}
