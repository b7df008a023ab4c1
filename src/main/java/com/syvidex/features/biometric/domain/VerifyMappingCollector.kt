/*
 * Wraps a collector so each non-null effect is first mapped through the owner's migration use case
 * with the stored verify version. Null values pass through unchanged.
 */
package com.syvidex.features.biometric.domain

import app.effect.Effect
import kotlinx.coroutines.flow.FlowCollector

class VerifyMappingCollector(
    private val upstream: FlowCollector<Effect?>,
    private val owner: BiometricChallengeUseCase,
    private val verifyVersion: Int
) : FlowCollector<Effect?> {
    override suspend fun emit(value: Effect?) {
        upstream.emit(value?.let { owner.biometricMigrationUseCase.mapVerify(it, verifyVersion) })
    }
}
