/*
 * Handles a check request by running the shared challenge flow of BaseChallengeBiometricHandler
 * with CheckState as its state, then logging the state name and request id.
 */
package com.syvidex.features.biometric.handler

import com.syvidex.features.biometric.handler.base.BaseChallengeBiometricHandler
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import model.BiometricData
import org.json.JSONObject
import state.CheckState
import timber.log.Timber

class CheckBiometricHandler(
    analyticsHelper: AnalyticsHelper,
    biometricViewModel: BiometricViewModel,
    baseUrl: suspend () -> String,
    getBiometricData: (String, String?, Int, Int, Int) -> BiometricData,
) : BaseChallengeBiometricHandler(analyticsHelper, biometricViewModel, baseUrl, getBiometricData) {
    override val state = CheckState()

    override fun handle(id: String, data: JSONObject?) {
        // The base handle runs first, so the log line is written after the shared flow returns.
        super.handle(id, data)
        Timber.d("[Biometric] ${state.name} | id -> $id")
    }
}
