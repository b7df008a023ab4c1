/*
 * Routes each effect from an auth-result flow to the view model. A MigrateEnrollment restarts
 * result handling and collects the migration states into a BiometricStateCollector. Every other
 * effect goes to onActionStateChanged.
 */
package com.syvidex.features.biometric.presentation

import c3.BiometricAuthType
import com.syvidex.features.biometric.model.BiometricAuthResult
import app.effect.Effect
import app.effect.MigrateEnrollment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BiometricAuthResultCollector(
    private val viewModel: BiometricViewModel,
    private val userId: String,
    private val secureKey: String?,
    private val result: BiometricAuthResult,
) : FlowCollector<Effect> {
    override suspend fun emit(value: Effect) {
        when (value) {
            is MigrateEnrollment -> {
                // Handling restarts with the same user id, secure key and result, so its state
                // flow can feed the migration mapping.
                viewModel.biometricValidationUseCase
                    .handleAuthResult(
                        type = BiometricAuthType.value,
                        id = userId,
                        secureKey = secureKey,
                        authResult = result,
                    ).migrateEnrollment(migrationEffect = value)
            }
            else -> viewModel.onActionStateChanged(state = value)
        }
    }

    /**
     * emit suspends until this migration flow completes, so later effects wait behind it.
     */
    private suspend fun Flow<BiometricState>.migrateEnrollment(migrationEffect: MigrateEnrollment) {
        viewModel.biometricMigrationUseCase
            .mapMigrationEnrollment(
                stateFlow = this,
                migrationState = migrationEffect,
            ).collect(BiometricStateCollector(viewModel))
    }
}
