/*
 * Marks the install state as done whenever any activity result arrives, without reading the result
 * code or data.
 */
package com.syvidex.bibitid.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(private val activity: BibitActivity): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.securityStatusViewModel.updateInstallState(true)
    }
}
