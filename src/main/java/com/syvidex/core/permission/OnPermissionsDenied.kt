/*
 * Result for a denied request, identified by its request code.
 */
package com.syvidex.core.permission

import appinfo.DialogStrings

data class OnPermissionsDenied(
    val isAnyPermanents: Boolean,
    val requestCode: Int,
    val settingDialogRes: DialogStrings? = null
) : PermissionResult()
