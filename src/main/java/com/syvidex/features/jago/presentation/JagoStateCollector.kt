/*
 * Collects the actions a request flow emits, clears the view model's busy flag so the next request
 * can start, and forwards each action on.
 */
package com.syvidex.features.jago.presentation

import jago.model.JagoAction
import jago.model.NavigateToPartner
import kotlinx.coroutines.flow.FlowCollector

class JagoStateCollector(private val viewModel: JagoViewModel) : FlowCollector<JagoAction> {
    override suspend fun emit(value: JagoAction) {
        viewModel.busy = false
        if (value is NavigateToPartner) {
            // The partner id is cleared before the action is posted.
            viewModel.buyUseCase.partnerId = ""
        }
        viewModel.onActionStateChanged(value)
    }
}
