/*
 * launchCapture posts the fragment's capture to the preview view's queue and does nothing when
 * there is no preview view; resetCallback is empty.
 */
package com.syvidex.features.ixrano.ui.camera

import com.syvidex.core.permission.PermissionCallbacks

class CameraPermissionCallback(private val fragment: CameraMultiDocsFragment) :
    PermissionCallbacks {

    override fun launchCapture() {
        fragment.previewView.value?.apply {
            post { fragment.onCaptureImage() }
        }
    }

    override fun resetCallback() {}
}
