/*
 * Declares the graph Koin resolves: one shared remote data source feeding FeedbackRepository and
 * GuideController, plus view models built per owner.
 */
package com.mc.calculator.professional.app

import app.data.remote.source.repository.GuideController
import com.mc.calculator.professional.vm.FeedbackViewModel
import com.mc.calculator.professional.vm.MainViewModel
import data.repository.remote.api.feedback.FeedbackRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import repository.datasource.ZYRemoteDataSource

/**
 * The app's Koin definitions; ZYMyApplication starts Koin with this module.
 */
val appModule = module {
    // single keeps one instance for the whole app, so both consumers share it.
    single { ZYRemoteDataSource() }
    single { FeedbackRepository(get()) }
    single { GuideController(get()) }
    // get() fills the constructor argument by type from the definitions above.
    viewModel { FeedbackViewModel(get()) }
    viewModel { MainViewModel(get()) }
}
