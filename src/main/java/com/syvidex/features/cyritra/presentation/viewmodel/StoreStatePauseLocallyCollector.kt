/*
 * A FlowCollector that passes each emitted pause value straight to callback, unchanged.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class StoreStatePauseLocallyCollector(
    private val callback: (Boolean) -> Unit
) : FlowCollector<Boolean> {

    override suspend fun emit(pause: Boolean) {
        callback(pause)
    }
}
