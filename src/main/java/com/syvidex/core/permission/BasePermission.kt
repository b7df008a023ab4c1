package com.syvidex.core.permission

import android.app.Activity
import com.syvidex.bibitid.ui.BibitActivity
import com.vmadalin.easypermissions.EasyPermissions

/**
 * Base class for requesting runtime permissions. Subclasses request their own set of permissions
 * through [requestPermissions] and check them through [hasPermissions].
 */
abstract class BasePermission() {
    /**
     * Implementations either run onGranted at once or start a request whose result goes to the
     * activity.
     */
    abstract fun request(
        activity: BibitActivity,
        requestCode: Int,
        rationale: String,
        onGranted: () -> Unit
    )
    abstract fun isGranted(activity: Activity): Boolean

    protected companion object {
        /**
         * Runs [onGranted] right away when all [permissions] are already granted, otherwise asks
         * for them through EasyPermissions; the result is then delivered to the activity.
         */
        fun requestPermissions(
            activity: BibitActivity,
            rationale: String,
            requestCode: Int,
            onGranted: () -> Unit,
            vararg permissions: String
        ) {
            // Already-granted permissions skip the system dialog, so onGranted runs synchronously
            // here.
            if (hasPermissions(activity, *permissions)) {
                onGranted()
            } else {
                // Denial or later grant arrives through the activity's result callback, not
                // through onGranted.
                EasyPermissions.requestPermissions(activity, rationale, requestCode, *permissions)
            }
        }

        /**
         * With no permissions passed, EasyPermissions reports them as granted.
         */
        fun hasPermissions(activity: Activity, vararg permissions: String) =
            EasyPermissions.hasPermissions(activity, *permissions)
    }
}
