/*
 * Wraps the action state with asEvent and assigns it to liveData, replacing the previous value.
 */
package com.syvidex.features.jago.presentation

import com.syvidex.core.utils.asEvent
import jago.model.JagoAction

internal fun JagoViewModel.onActionStateChanged(state: JagoAction) {
    liveData.value = state.asEvent()
}
