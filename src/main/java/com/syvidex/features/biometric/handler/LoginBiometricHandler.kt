/*
 * Handles a login request by reading userId from the payload and asking the view model to check
 * the biometric setup for that user and request id.
 */
package com.syvidex.features.biometric.handler

import com.syvidex.core.utils.extensions.CommonExt.convertIntToString
import com.syvidex.core.utils.extensions.JsonExt.getIntOrZero
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.features.cyritra.method.HandlerBase
import org.json.JSONObject
import state.LoginState
import timber.log.Timber

class LoginBiometricHandler(
    private val biometricViewModel: BiometricViewModel,
) : HandlerBase() {
    override val state = LoginState()

    override fun handle(id: String, data: JSONObject?) {
        // userId is read as an int and converted to a string, the form that checkBiometricSetup
        // takes.
        val userId = data.getIntOrZero("userId").convertIntToString()

        Timber.d("[Biometric] ${state.name} | id -> $id | data -> $data")
        biometricViewModel.checkBiometricSetup(id, userId)
    }
}
