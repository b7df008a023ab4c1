/*
 * Asks the security repository whether rooted devices should be blocked, suspending until that
 * fetch returns.
 */
package com.syvidex.features.security.domain

import repository.SecurityRepository
import kotlinx.coroutines.coroutineScope

class RootUseCase(
    private val securityRepository: SecurityRepository
) : SecurityDomainMarker {
    suspend fun isBlockRoot(): Boolean = coroutineScope {
        securityRepository.fetchBlockRootedDevice()
    }
}
