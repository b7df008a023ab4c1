/*
 * Builds a flow for a migrated enrollment. It first sends the enrollment's data back as a
 * SendData, and adds a second, null-data SendData when the id equals FailureState's name. If the
 * incoming effect is an enrollment SendData, it then logs a debug event built from that effect's
 * payload.
 */
package com.syvidex.features.biometric.domain

import app.effect.Effect
import app.effect.MigrateEnrollment
import app.effect.SendData
import biometric.BiometricMigrationEnrollDebugEvent
import com.syvidex.features.biometric.model.BiometricAuthType
import state.FailureState
import kotlinx.coroutines.flow.channelFlow

internal fun BiometricMigrationUseCase.migrationEnrollmentFlow(
    enrollment: MigrateEnrollment,
    effect: Effect
) = channelFlow {
    trySend(SendData(id = enrollment.id, data = enrollment.data))
    if (enrollment.id == FailureState().name) {
        trySend(SendData(id = enrollment.id, data = null))
    }

    if (effect is SendData && effect.id == BiometricAuthType.ENROLLMENT.value) {
        val event = when (val raw = effect.data) {
            is Map<*, *> -> {
                // A missing, null or empty "error" entry counts as success. For example, {"error":
                // "timeout"} logs success false with message "timeout". A payload that is not a
                // map logs failure with an empty message.
                val err = raw["error"]?.toString()
                BiometricMigrationEnrollDebugEvent(
                    success = err.isNullOrEmpty(),
                    message = err.orEmpty()
                )
            }

            else -> BiometricMigrationEnrollDebugEvent(
                success = false,
                message = ""
            )
        }

        analyticsHelper.logDebugEvent(event)
    }
}
