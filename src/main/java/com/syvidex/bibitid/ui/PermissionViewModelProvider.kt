/*
 * Returns the activity's permissionViewModel on each call, typed as Any.
 */
package com.syvidex.bibitid.ui

// { permissionViewModel }
internal class PermissionViewModelProvider(
    private val activity: BibitActivity
) : Function0<Any> {
    override fun invoke(): Any {
        return activity.permissionViewModel
    }
}
