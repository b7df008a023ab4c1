/*
 * Granted result carrying a no-argument callback that returns Unit.
 */
package com.syvidex.core.permission

data class OnPermissionsGranted(
    val onGranted: () -> Unit
) : PermissionResult()
