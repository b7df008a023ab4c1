/*
 * Declares a Koin module providing a named, empty string list and the BaseUrlViewModel.
 */
package com.syvidex.shared.environments.module

import com.syvidex.shared.environments.presentation.BaseUrlViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val environmentsModule = module {
  // Factory scope builds a fresh empty list on every resolution of this name.
  factory<List<String>>(named("BIBIT_ENVIRONMENTS_PREFERENCES_KEYS")) {
    emptyList()
  }
  viewModelOf(::BaseUrlViewModel)
}
