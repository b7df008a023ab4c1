/*
 * Handles a disable request by passing a BiometricCancelled action to the view model, then setting
 * its action state to false; no reply is sent for the request id.
 */
package com.syvidex.features.biometric.handler

import com.syvidex.features.biometric.presentation.BiometricViewModel
import app.effect.BiometricCancelled
import com.syvidex.features.cyritra.method.HandlerBase
import org.json.JSONObject
import state.DisableState
import timber.log.Timber

class DisableBiometricHandler(
    private val biometricViewModel: BiometricViewModel,
) : HandlerBase() {
    override val state = DisableState()

    override fun handle(id: String, data: JSONObject?) {
        Timber.d("[Biometric] ${state.name} | id -> $id | data -> $data")
        biometricViewModel.onActionStateChanged(BiometricCancelled.INSTANCE)
        // Set only after the cancelled action has been handed to the view model.
        biometricViewModel.actionState.postValue(false)
    }
}
