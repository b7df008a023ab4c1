package com.syvidex.features.jalteza.domain

import kotlinx.coroutines.flow.Flow
import ssomodel.SsoResult

interface JalteZaUseCase {
    suspend fun launchSso(request: SsoLaunchRequest): Flow<SsoResult>
}
