package com.syvidex.app.google.module

import com.syvidex.route.navigation.NavigationViewModel

/**
 * Re-initialises the Google-backed screen state after a density change: the current deep link is
 * opened again so its screen is laid out for the new density.
 */
class GoogleInitState(private val navViewModel: NavigationViewModel) {
    fun reInitialize() {
        navViewModel.retryNavigation()
    }
}
