package com.syvidex.core.permission

import android.Manifest
import android.app.Activity
import com.syvidex.bibitid.ui.BibitActivity

/**
 * A permission object for requesting a runtime contacts reading permission
 * ([Manifest.permission.READ_CONTACTS]). To use it, please refer to [BasePermission] for usage.
 */
object ContactsPermission : BasePermission() {
    /**
     * Asks only for READ_CONTACTS; when already granted, onGranted runs without showing any
     * dialog.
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
            Manifest.permission.READ_CONTACTS
        )
    }

    /**
     * True only while READ_CONTACTS is granted, so callers can check before reading contacts.
     */
    override fun isGranted(activity: Activity): Boolean =
        hasPermissions(activity, Manifest.permission.READ_CONTACTS)
}
