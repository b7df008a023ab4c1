/*
 * Request data for one permission ask, bundling its callback and optional settings-dialog strings.
 */
package com.syvidex.core.permission

import appinfo.DialogStrings

data class AskPermissions(
    val permission: BasePermission,
    val rationale: String,
    val requestCode: Int,
    val settingDialogRes: DialogStrings? = null,
    val callback: PermissionCallbacks,
) : PermissionResult()
