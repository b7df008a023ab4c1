/*
 * Resumes an in-app update that has already started, taking an AppUpdateInfo as input. An update
 * that has finished downloading triggers onSuccess. An immediate flow the app started earlier is
 * reopened through the launcher. Any other case is only logged.
 */
package com.syvidex.features.inappplaystore.presentation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import model.UpdateTypes
import timber.log.Timber

class CheckUpdateInstallationHandler(
    private val viewModel: InAppUpdateViewModel,
    private val onSuccess: () -> Unit,
    private val launcher: ActivityResultLauncher<IntentSenderRequest>
) : (AppUpdateInfo) -> Unit {
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        val updateType = viewModel.updateType
        // A DOWNLOADED status counts only if the stored type passes isValid. Otherwise control
        // falls through to the in-progress check below.
        if (UpdateTypes.isValid(updateType) &&
            InstallStatus.DOWNLOADED == appUpdateInfo.installStatus()) {
            onSuccess()
        } else if (UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS == appUpdateInfo.updateAvailability() &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            Timber.d("[InAppUpdate] Continue Force Update")
            // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS means an update flow started by the app is
            // still running, so the immediate flow is reopened. This branch ignores updateType.
            viewModel.appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo, launcher,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
            )
        } else {
            Timber.d("[InAppUpdate] No Update available")
        }
    }
}
