/*
 * Asks for camera and audio recording together in one request; onGranted runs at once only when
 * both are already held, otherwise EasyPermissions asks.
 */
package com.syvidex.core.permission

import android.Manifest
import android.app.Activity
import com.syvidex.bibitid.ui.BibitActivity

internal object CameraAndMicrophonePermission : BasePermission() {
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
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Checks the same pair that request asks for, so it returns true only when both are granted.
     */
    override fun isGranted(activity: Activity): Boolean =
        hasPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
}
