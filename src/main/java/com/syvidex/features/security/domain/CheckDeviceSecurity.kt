/*
 * Emits exactly one SecurityStatus for the device by running checks in a fixed order: root (only
 * when root blocking is on), then debugger (only when debug blocking is on), then locally stored
 * threat keys matched against the configured entries. The first check that trips emits its status
 * and ends the flow, so later checks never run.
 */
package com.syvidex.features.security.domain

import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import security.config.DebuggerDetected
import security.config.SecurityStatus
import security.config.SecurityStatuses
import security.config.TalsecState
import security.config.ThreatDetected
import security.config.WirelessDebugDetected

fun SecurityUseCase.checkDeviceSecurity(
    bundle: Bundle?,
): Flow<SecurityStatus> = flow {
    if (
        rootUseCase.isBlockRoot() &&
        isRootDetected()
    ) {
        emit(DebuggerDetected)
        return@flow
    }

    if (
        securityRepository.fetchBlockDebugDetected() &&
        isDebuggerDetected(bundle)
    ) {
        emit(WirelessDebugDetected)
        return@flow
    }

    if (securityRepository.fetchLocalSecurityState().isEmpty()) {
        emit(SecurityStatuses)
        return@flow
    }

    val securityLocalData = securityRepository.fetchLocalSecurityState()
    val securityLocalConfigs = securityRepository.fetchTalsecConfig()
    // Keeps only configured entries whose key was stored locally and whose protection is on.
    val securityThreadTemp = securityLocalConfigs
        .filter { item: TalsecState ->
            securityLocalData.contains(item.key) &&
                item.isProtectionOn()
        }
    // A force-close entry wins over the first match: for matches [A (no close), B (close)] the
    // result is B. With no match at all, SecurityStatuses is emitted.
    val result = securityThreadTemp.firstOrNull { it.isForceClose() }
        ?: securityThreadTemp.firstOrNull()
    emit(result?.let { ThreatDetected(it.isForceClose(), it.blockMessage, it.key) }
        ?: SecurityStatuses)
}
