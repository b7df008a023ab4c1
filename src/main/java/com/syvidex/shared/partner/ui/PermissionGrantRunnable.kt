/*
 * Settles the fragment's pending WebView permission request on the UI thread. It denies the
 * request if camera and microphone permission is not held, and otherwise grants
 * partnerWebPermissions. If no request is pending, nothing happens.
 */
package com.syvidex.shared.partner.ui

import androidx.fragment.app.FragmentActivity
import com.syvidex.core.permission.CameraAndMicrophonePermission

class PermissionGrantRunnable(val activity: FragmentActivity, val fragment: PartnerFragment) :
    Runnable {
    override fun run() {
        if (!CameraAndMicrophonePermission.isGranted(activity))
            fragment.pendingPermissionRequest?.deny()
        else {
            fragment.pendingPermissionRequest
                ?.grant(fragment.partnerWebPermissions)
        }
    }
}
