/*
 * Handles a cancel request by clearing the biometric setup through the view model, then reporting
 * the request id back through the sendId callback.
 */
package com.syvidex.features.biometric.handler

import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.features.cyritra.method.HandlerBase
import org.json.JSONObject
import state.CancelState
import timber.log.Timber

class CancelBiometricHandler(
    private val biometricViewModel: BiometricViewModel,
    private val sendId: (String) -> Unit,
) : HandlerBase() {
    override val state = CancelState()

    override fun handle(id: String, data: JSONObject?) {
        Timber.d("[Biometric] CANCEL BIOMETRIC | id -> $id | data -> $data")
        biometricViewModel.removeBiometricSetup()
        // The id is sent only after the setup removal call has returned.
        sendId(id)
    }
}
