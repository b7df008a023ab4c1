/*
 * Handles an enroll request by saving the secure key from the payload and showing the biometric
 * prompt for the user and request id. It then logs an enroll navigation event in the background.
 */
package com.syvidex.features.biometric.handler

import biometric.BiometricEnrollNavigateEvent
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt.convertIntToString
import com.syvidex.core.utils.extensions.JsonExt.getIntOrZero
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.features.cyritra.method.HandlerBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.BiometricData
import org.json.JSONObject
import state.EnrollState
import timber.log.Timber

class EnrollBiometricHandler(
    private val analyticsHelper: AnalyticsHelper,
    private val biometricViewModel: BiometricViewModel,
    private val baseUrl: suspend () -> String,
    private val getBiometricData: (String, String?, Int, Int, Int) -> BiometricData,
) : HandlerBase() {
    override val state = EnrollState()

    override fun handle(id: String, data: JSONObject?) {
        val secureKey = data.getStringOrEmpty("secureKey")
        // userId arrives as an int and is passed on as a string.
        val userId = data.getIntOrZero("userId").convertIntToString()

        biometricViewModel.saveSecureKey(secureKey)

        // The second argument is null, and the three fixed ints are passed to getBiometricData
        // unchanged.
        val biometricData = getBiometricData(
            id,
            null,
            2131951697,
            2131952092,
            2131952082,
        )

        Timber.d("[Biometric] ${state.name} | id -> $id | biometricData -> $biometricData")
        biometricViewModel.showBiometricPrompt(id, userId, biometricData)

        // The event goes on a new coroutine on the default dispatcher because baseUrl is a suspend
        // function; handle returns without waiting for it.
        CoroutineScope(DispatchersUtils.default).launch {
            val url = baseUrl() + "profile"
            analyticsHelper.logNavigateEvent(BiometricEnrollNavigateEvent(url))
        }
    }
}
