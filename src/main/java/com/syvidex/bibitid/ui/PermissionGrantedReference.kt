package com.syvidex.bibitid.ui

import com.syvidex.core.permission.PermissionCallbacks

// Bound reference to PermissionCallbacks.onGranted
internal class PermissionGrantedReference(
    private val permissionCallbacks: PermissionCallbacks
) : kotlin.jvm.internal.FunctionReferenceImpl(0, permissionCallbacks, PermissionCallbacks::class.java, "onGranted", "onGranted()V", 0),
    Function0<Unit> {
    /**
     * Calls onGranted on the object captured at construction, not on one looked up later.
     */
    override fun invoke() {
        permissionCallbacks.onGranted()
    }
}
