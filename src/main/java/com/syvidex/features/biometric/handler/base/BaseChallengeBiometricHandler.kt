/*
 * Handles a biometric challenge request. It reads user_id and device_token from the JSON payload
 * and builds prompt data through the injected getBiometricData function. It then asks the view
 * model to show the prompt and logs a navigation analytics event in the background. Because the
 * base URL comes from a suspend supplier, it is resolved inside a coroutine on the default
 * dispatcher, not in handle itself.
 */
package com.syvidex.features.biometric.handler.base

import biometric.BiometricChallengeNavigateEvent
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt.getStringOrNull
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.features.cyritra.method.HandlerBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import model.BiometricData

abstract class BaseChallengeBiometricHandler(
    private val analyticsHelper: AnalyticsHelper,
    private val biometricViewModel: BiometricViewModel,
    private val baseUrl: suspend () -> String,
    private val getBiometricData: (String, String?, Int, Int, Int) -> BiometricData
) : HandlerBase() {
    override fun handle(id: String, jsonObject: JSONObject?) {
        val userId = jsonObject.getStringOrNull("user_id")
        val deviceToken = jsonObject.getStringOrNull("device_token")
        // prompt text resource ids
        val data = getBiometricData(
            id,
            deviceToken,
            2131952123,
            2131952091,
            2131952082
        )
        Timber.d("[Biometric] ${state.name} | showBiometricPrompt data -> $data")
        biometricViewModel.showBiometricPrompt(id, userId, data)
        // The prompt is requested before this coroutine starts, so analytics logging never delays
        // it. The event URL is the base URL with pin-challenge appended directly, so the base URL
        // must already end with its separator.
        CoroutineScope(DispatchersUtils.default).launch {
            val url = baseUrl()
            analyticsHelper.logNavigateEvent(
                BiometricChallengeNavigateEvent(
                    url = "${url}pin-challenge"
                )
            )
        }
    }
}
