package com.syvidex.core.permission

import android.Manifest
import android.app.Activity
import com.syvidex.bibitid.ui.BibitActivity

/**
 * A permission object for requesting a runtime camera permission ([Manifest.permission.CAMERA]).
 * To use it, please refer to [BasePermission] for usage.
 */
object CameraPermission : BasePermission() {
    /**
     * Asks only for CAMERA; requestCode lets the activity match the result to this call.
     */
    override fun request(
        activity: BibitActivity,
        requestCode: Int,
        rationale: String,
        onGranted: () -> Unit
    ) {
        requestPermissions(
            activity = activity,
            rationale = rationale,
            requestCode = requestCode,
            onGranted = onGranted,
            Manifest.permission.CAMERA
        )
    }

    /**
     * True only while CAMERA is currently granted; checked fresh on every call.
     */
    override fun isGranted(activity: Activity): Boolean =
        hasPermissions(activity, Manifest.permission.CAMERA)
}
