package com.syvidex.core.permission

import android.Manifest
import android.app.Activity
import android.os.Build
import com.syvidex.bibitid.ui.BibitActivity

/**
 * A permission object for requesting the permissions needed to download an image:
 * [Manifest.permission.WRITE_EXTERNAL_STORAGE] below Android 13, none from Android 13 on.
 * To use it, please refer to [BasePermission] for usage.
 */
object DownloadImagePermission : BasePermission() {
    /**
     * Lazy so the SDK check runs once; the array is then reused for every call.
     */
    private val downloadImagePermissions by lazy {
        when {
            // From Android 13 on the array is empty, so no permission is requested or checked.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf<String>()
            else -> arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /** What a share screen asks for before it saves an image (the callers' StoragePermission). */
    val permissions: Array<String> get() = downloadImagePermissions

    override fun request(
        activity: BibitActivity,
        requestCode: Int,
        rationale: String,
        onGranted: () -> Unit
    ) {
        // On Android 13 and later the empty array counts as granted, so onGranted runs
        // immediately.
        requestPermissions(
            activity = activity,
            rationale = rationale,
            requestCode = requestCode,
            onGranted = onGranted,
            permissions = *downloadImagePermissions
        )
    }

    /**
     * Always true on Android 13 and later because nothing is checked there.
     */
    override fun isGranted(activity: Activity): Boolean =
        hasPermissions(activity, permissions = *downloadImagePermissions)
}
