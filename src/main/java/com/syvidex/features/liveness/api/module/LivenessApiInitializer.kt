/*
 * Implements LivenessApi by setting k_2 up for the Indonesian market with a yaw, mouth and blink
 * detection list, initialising ScreenUtil with the application context, then binding the session's
 * user ID to GuardianSDK in the background.
 */
package com.syvidex.features.liveness.api.module

import ai.advance.common.utils.ScreenUtil
import ai.advance.liveness.lib.Market
import ai.advance.sdk.GuardianSDK
import app.liveness.Detector
import app.liveness.k_2
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.session.domain.SessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import liveness.LivenessApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

class LivenessApiInitializer(
    private val scope: Scope
) : LivenessApi {
    override fun initiate() {
        k_2.c(scope.androidContext(), Market.Indonesia)
        k_2.e = 15000L
        k_2.d = true
        k_2.c = listOf(Detector.DetectionType.POS_YAW, Detector.DetectionType.MOUTH, Detector.DetectionType.BLINK)
        ScreenUtil.init(scope.androidContext().applicationContext)
        // The user ID is fetched and bound to GuardianSDK in the background on the IO dispatcher.
        CoroutineScope(DispatchersUtils.IO).launch {
            // SessionUseCase is resolved inside the coroutine, so initiate returns before the
            // lookup or the bind finishes.
            val sessionUseCase: SessionUseCase = scope.get()

            GuardianSDK.bindUser(sessionUseCase.getUserId())
        }
    }
}
