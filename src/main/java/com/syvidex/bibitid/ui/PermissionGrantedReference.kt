package com.syvidex.bibitid.ui

import com.syvidex.core.permission.PermissionCallbacks

// Bound reference to PermissionCallbacks.launchCapture, the granted path
internal class PermissionGrantedReference(
    private val permissionCallbacks: PermissionCallbacks
) : Function0<Unit> {
    /**
     * Calls launchCapture on the object captured at construction, not on one looked up later.
     */
    override fun invoke() {
        permissionCallbacks.launchCapture()
    }
}
