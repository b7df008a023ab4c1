/*
 * Decides from a Play Core AppUpdateInfo whether to start a flexible update flow, start an
 * immediate update flow, or only log that nothing applies. Both flows go through the view model's
 * appUpdateManager and the launcher given at construction. Instances are used as plain functions
 * of AppUpdateInfo.
 */
package com.syvidex.features.inappplaystore.presentation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import model.UpdateTypes
import timber.log.Timber

class CheckAvailableUpdateHandler(
    private val viewModel: InAppUpdateViewModel,
    private val launcher: ActivityResultLauncher<IntentSenderRequest>
) : (AppUpdateInfo) -> Unit {
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        // This branch is tested first. So when isValid accepts the stored type and FLEXIBLE is
        // allowed, the immediate branch is not reached even if the type is "FORCE".
        if (UpdateTypes.isValid(viewModel.updateType) &&
            UpdateAvailability.UPDATE_AVAILABLE == appUpdateInfo.updateAvailability() &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            viewModel.appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                launcher,
                AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
            )
            Timber.d("[InAppUpdate] Available Soft Update")
        } else if ("FORCE" == viewModel.updateType &&
            UpdateAvailability.UPDATE_AVAILABLE == appUpdateInfo.updateAvailability() &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

            // This is reached only when the flexible test fails. It needs updateType to equal
            // "FORCE" exactly, as a case-sensitive string comparison.
            viewModel.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, launcher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())
            Timber.d("[InAppUpdate] Available Force Update")
        } else {
            // This covers: no update available, an update type that is not allowed, or a stored
            // type that neither passes isValid nor equals "FORCE".
            Timber.d("[InAppUpdate] No Update available")
        }
    }
}
