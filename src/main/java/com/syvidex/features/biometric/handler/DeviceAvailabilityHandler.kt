/*
 * Answers an availability query by asking the view model whether biometrics are available on the
 * device, then sending that boolean back with the request id through sendData.
 */
package com.syvidex.features.biometric.handler

import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.features.cyritra.method.HandlerBase
import org.json.JSONObject
import state.DeviceState
import timber.log.Timber

class DeviceAvailabilityHandler(
    private val biometricViewModel: BiometricViewModel,
    private val sendData: (id: String, isAvailable: Boolean) -> Unit,
) : HandlerBase() {
    override val state = DeviceState()

    override fun handle(id: String, data: JSONObject?) {
        // The value is read once and reused for both the log and the reply, so both report the
        // same result.
        val isDeviceBiometricAvailable = biometricViewModel.isBiometricAvailable()

        Timber.d(
            "[Biometric] ${state.name} | id -> $id | data -> " +
                "$data | isDeviceBiometricAvailable -> $isDeviceBiometricAvailable",
        )
        sendData(id, isDeviceBiometricAvailable)
    }
}
