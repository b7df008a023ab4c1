/*
 * Camera-only permission object visible within its module, built on the shared BasePermission
 * helpers.
 */
package com.syvidex.core.permission

import android.Manifest
import android.app.Activity
import com.syvidex.bibitid.ui.BibitActivity

/**
 * Alternate option for camera permission. It requests [Manifest.permission.CAMERA] the same way
 * as [CameraPermission].
 */
internal object CameraPermissionAlt : BasePermission() {
    override fun request(
        activity: BibitActivity,
        requestCode: Int,
        rationale: String,
        onGranted: () -> Unit
    ) {
        // onGranted is called directly only if the camera is already granted; otherwise
        // EasyPermissions asks and the outcome goes back to the activity under requestCode.
        requestPermissions(
            activity = activity,
            rationale = rationale,
            requestCode = requestCode,
            onGranted = onGranted,
            Manifest.permission.CAMERA
        )
    }

    /**
     * Checks the one permission that request asks for, so both agree.
     */
    override fun isGranted(activity: Activity): Boolean =
        hasPermissions(activity, Manifest.permission.CAMERA)
}
