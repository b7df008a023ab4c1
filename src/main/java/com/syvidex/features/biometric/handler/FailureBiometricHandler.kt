/*
 * Handles a failure report by running the shared challenge flow of BaseChallengeBiometricHandler
 * with FailureState as its state, then logging the state name, request id and payload.
 */
package com.syvidex.features.biometric.handler

import com.syvidex.features.biometric.handler.base.BaseChallengeBiometricHandler
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import model.BiometricData
import org.json.JSONObject
import state.FailureState
import timber.log.Timber

class FailureBiometricHandler(
    analyticsHelper: AnalyticsHelper,
    biometricViewModel: BiometricViewModel,
    baseUrl: suspend () -> String,
    getBiometricData: (String, String?, Int, Int, Int) -> BiometricData,
) : BaseChallengeBiometricHandler(analyticsHelper, biometricViewModel, baseUrl, getBiometricData) {
    override val state = FailureState()

    override fun handle(id: String, data: JSONObject?) {
        // The base flow runs before the log line. Unlike the check handler, the log here also
        // includes the payload.
        super.handle(id, data)
        Timber.d("[Biometric] ${state.name} | id -> $id | data -> $data")
    }
}
