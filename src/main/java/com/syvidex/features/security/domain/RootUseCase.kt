package com.syvidex.features.security.domain

import app.security.repository.SecurityRepository
import kotlinx.coroutines.coroutineScope

class RootUseCase(
    private val securityRepository: SecurityRepository
) {
    /**
     * Runs inside its own coroutineScope.
     */
    suspend fun isBlockRoot(): Boolean = coroutineScope {
        securityRepository.fetchBlockRootedDevice()
    }
}
