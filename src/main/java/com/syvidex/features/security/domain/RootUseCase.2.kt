/*
 * Reports whether root blocking is enabled by reading the repository setting on the default
 * dispatcher.
 */
package com.syvidex.features.security.domain

import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.withContext
import securityrepository.SecurityRepository
import javax.inject.Inject

class RootUseCase @Inject constructor(
    private val securityRepository: SecurityRepository,
) : SecurityDomainMarker {
    suspend fun isBlockRoot() = withContext(DispatchersUtils.default) {
        securityRepository.fetchBlockRoot()
    }
}
