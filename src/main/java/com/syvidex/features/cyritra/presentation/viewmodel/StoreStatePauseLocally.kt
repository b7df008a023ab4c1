/*
 * Runs the quick-auth use case with pauseLocally and forwards each emitted Boolean to callback
 * through StoreStatePauseLocallyCollector.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

import kotlinx.coroutines.flow.collectLatest

class StoreStatePauseLocally(
    private val viewModel: CyriTraViewModel,
    private val pauseLocally: Boolean,
    private val callback: (Boolean) -> Unit
) {

    suspend operator fun invoke() {
        viewModel.quickAuthUseCase
            .execute(pauseLocally)
            .collectLatest(StoreStatePauseLocallyCollector(callback)::emit)
    }
}
