/*
 * Handles each Boolean from the permission-state flow. True cancels the delegate's collecting job.
 * False launches the system permission request, waits for a true state, logs a navigate event and
 * then cancels the job.
 */
package com.syvidex.bibitid.ui.delegate.notificationpermission

import android.Manifest
import com.syvidex.bibitid.event.NotificationPermissionNavigateEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class PermissionStateCollector(
    private val delegate: Android13NotificationPermissionDelegateImp
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handlePermissionState(value)
    }

    suspend fun handlePermissionState(hasPermission: Boolean) {
        with(delegate) {
            if (hasPermission) {
                // This cancels the coroutine that is running this collector, which ends the
                // collection.
                permissionJob?.cancel()
                permissionJob = null
                return
            }

            permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)

            // Suspends until the first true emission; with no emission, it waits until the
            // lifecycle scope is cancelled.
            settingsRepository.awaitPermissionState(true).first()

            analyticsHelper.logNavigateEvent(NotificationPermissionNavigateEvent())
            permissionJob?.cancel()
            permissionJob = null
        }
    }
}
