/*
 * Registers a POST_NOTIFICATIONS request launcher on the activity from activityProvider. When
 * notifications are enabled but the permission is missing, it collects the use case's
 * permission-state flow into a PermissionStateCollector in that activity's lifecycle scope. The
 * collector reads this delegate's launcher, job, use case and analytics fields. The providers must
 * therefore be set before setupNotificationPermission runs.
 */
package com.syvidex.bibitid.ui.delegate.notificationpermission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.syvidex.bibitid.domain.NotificationPermissionUseCase
import com.syvidex.core.utils.BuildUtils
import com.syvidex.route.base.NavActivity
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Android13NotificationPermissionDelegateImp : KoinComponent {
    private val requestPermission: ActivityResultContracts.RequestPermission by lazy { ActivityResultContracts.RequestPermission() }
    /**
     * Kept so the collector can cancel its own collection once the permission state resolves.
     */
    internal var permissionJob: Job? = null

    internal var permissionLauncher: ActivityResultLauncher<String>? = null
    internal var activityProvider: (() -> NavActivity?)? = null
    internal var notificationsEnabledProvider: (() -> Boolean)? = null
    internal val settingsRepository: NotificationPermissionUseCase by inject()
    internal val analyticsHelper: AnalyticsHelper by inject()

    fun setupNotificationPermission() {
        // Below API 33 nothing is registered, so permissionLauncher stays null.
        if (BuildUtils.getOSApiLevel() < Build.VERSION_CODES.TIRAMISU) return

        // The result callback is empty; the outcome is followed through the use case's flow
        // instead.
        permissionLauncher =
            activityProvider?.invoke()?.registerForActivityResult(requestPermission) {
            }

        // A null provider yields null rather than false, so setup continues.
        if (notificationsEnabledProvider?.invoke() == false) return

        activityProvider?.invoke()?.let { activity ->
            val permission = Manifest.permission.POST_NOTIFICATIONS
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return@let
            val hasPermission =
                    ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

            if (!hasPermission) {
                // Follow the stored permission state and ask for the permission while it is missing
                permissionJob = activity.lifecycleScope.launch {
                    settingsRepository.observePermissionState().collect(PermissionStateCollector(delegate = this@Android13NotificationPermissionDelegateImp))
                }
            }
        }
    }
}
