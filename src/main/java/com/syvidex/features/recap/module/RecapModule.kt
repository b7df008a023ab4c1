/*
 * Declares a Koin module that builds RecapViewModel, filling its constructor argument through
 * get().
 */
package com.syvidex.features.recap.module

import com.syvidex.features.recap.presentation.RecapViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val recapModule = module {
    viewModel { RecapViewModel(get()) }
}
