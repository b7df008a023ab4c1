package com.syvidex.features.liveness.api.module

import ai.advance.sdk.GuardianSDK
import com.syvidex.shared.session.domain.SessionUseCase
import kotlinx.coroutines.runBlocking
import liveness.LivenessApi
import org.koin.core.scope.Scope

class LivenessApiInitializer(
    private val scope: Scope
) : LivenessApi {
    override fun initiate() {
        // runBlocking blocks the calling thread until the user ID is fetched and bound, so
        // initiate returns only after GuardianSDK has a user.
        runBlocking {
            val sessionUseCase: SessionUseCase = scope.get()

            GuardianSDK.bindUser(sessionUseCase.getUserId())
        }
    }
}
