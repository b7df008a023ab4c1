package com.syvidex.features.jago.presentation

import kotlinx.coroutines.flow.Flow

// Runs the given request and forwards each emitted state to the view model.
internal suspend fun launchAndCollectAction(
    block: suspend () -> Flow<Any>,
    viewModel: JagoViewModel
) {
    // Suspends until the flow completes; an exception from block or collection propagates to the
    // caller.
    block().collect(ActionStateCollector(viewModel))
}
