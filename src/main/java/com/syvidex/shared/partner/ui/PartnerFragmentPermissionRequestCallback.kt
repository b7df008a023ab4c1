package com.syvidex.shared.partner.ui

import androidx.fragment.app.FragmentActivity
import com.syvidex.core.permission.CameraAndMicrophonePermission
import com.syvidex.shared.partner.R

// Asks for camera and microphone permission on behalf of a web page in the partner fragment
class PartnerFragmentPermissionRequestCallback(private val fragment: PartnerFragment) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        // The answer comes back through PermissionGrantCallback; the rationale is shown if the
        // user declined before.
        fragment.dialogViewModel.requestPermission(
            permission = CameraAndMicrophonePermission,
            requestCode = 14,
            rationale = activity.getString(R.string.config_permission_camera_microphone_rationale_dialog_message),
            callback = PermissionGrantCallback(
                activity = activity,
                fragment = fragment
            )
        )
    }

}
