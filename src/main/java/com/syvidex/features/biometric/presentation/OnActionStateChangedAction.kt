/*
 * Publishes one biometric state to the view model's setupResult, wrapped by asEvent so observers
 * receive it as an event.
 */
package com.syvidex.features.biometric.presentation

import app.effect.BiometricState
import com.syvidex.core.utils.asEvent

internal class OnActionStateChangedAction(
    private val biometricViewModel: BiometricViewModel,
    private val actionState: BiometricState
) {
    operator fun invoke() {
        biometricViewModel.setupResult.value = actionState.asEvent()
    }
}
