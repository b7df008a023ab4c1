/*
 * Returns the storage-read permissions to request for the device's API level, as an invokable
 * function object.
 */
package com.syvidex.core.permission

import android.Manifest
import android.os.Build

internal object MediaStorageReadPermissions : () -> Array<String> {
    override fun invoke(): Array<String> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }

        // API 30 through 32 get read access alone; older levels also request write.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        else -> arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
