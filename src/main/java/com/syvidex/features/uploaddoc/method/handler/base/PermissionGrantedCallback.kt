/*
 * A permission callback that, once capture may launch, either invokes a stored function or posts a
 * camera action onto a fragment's preview view, chosen by type.
 */
package com.syvidex.features.uploaddoc.method.handler.base

import com.syvidex.core.permission.PermissionCallbacks
import com.syvidex.features.uploaddoc.ui.camera.CameraActionRunnable
import com.syvidex.features.uploaddoc.ui.camera.CameraFragment

class PermissionGrantedCallback(
    action: Any,
    type: Int,
) : PermissionCallbacks {
    private val action: Any?
    private val type: Int
    override fun launchCapture() {
        // type 0 holds a plain callback; any other type holds a CameraFragment
        when (type) {
            0 -> (action as kotlin.jvm.functions.Function0<Unit>).invoke()
            else -> {
                // Each cast throws if action does not match its type. If the preview view is null,
                // nothing is posted.
                val cameraFragment = action as CameraFragment
                val viewFinder = cameraFragment.previewViewDelegate.value
                viewFinder?.post(
                    CameraActionRunnable(
                        cameraFragment,
                        2
                    )
                )
            }
        }
    }

    override fun resetCallback() {}

    init {
        this.action = action
        this.type = type
    }
}
