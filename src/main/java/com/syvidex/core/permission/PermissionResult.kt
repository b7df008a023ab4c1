/*
 * Sealed base of AskPermissions, OnPermissionsGranted and OnPermissionsDenied, so a when over it
 * can be exhaustive.
 */
package com.syvidex.core.permission

sealed class PermissionResult
