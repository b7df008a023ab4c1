package com.syvidex.features.elvenix.module

import com.syvidex.features.elvenix.presentation.ElveNixViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val elveNixModule = module {
  // viewModelOf builds ElveNixViewModel with its constructor arguments resolved from
  // Koin.
  viewModelOf(::ElveNixViewModel)
}
