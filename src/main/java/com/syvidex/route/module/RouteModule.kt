/*
 * Koin module that provides NavigationViewModel and, on each request, a new GoogleInitState built
 * from the parameter supplied at lookup.
 */
package com.syvidex.route.module

import com.syvidex.app.google.module.GoogleInitState
import com.syvidex.route.navigation.NavigationViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

internal val routeModule = module {
    viewModelOf(::NavigationViewModel)
    // NavActivity hands its NavigationViewModel as the parameter
    factory { params -> GoogleInitState(params.get()) }
}
