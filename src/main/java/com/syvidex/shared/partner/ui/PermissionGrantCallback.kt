/*
 * When capture is launched, posts a PermissionGrantRunnable to the UI thread to answer the
 * fragment's pending web permission request; resetting does nothing.
 */
package com.syvidex.shared.partner.ui

import androidx.fragment.app.FragmentActivity
import com.syvidex.core.permission.PermissionCallbacks

class PermissionGrantCallback(val activity: FragmentActivity, val fragment: PartnerFragment) :
    PermissionCallbacks {
    override fun launchCapture() {
        activity.runOnUiThread(PermissionGrantRunnable(activity, fragment))
    }

    override fun resetCallback() {
    }
}
