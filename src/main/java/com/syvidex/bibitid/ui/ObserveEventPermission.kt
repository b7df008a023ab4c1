/*
 * Routes consumed permission events for the activity. An ask result starts a request with its
 * callback wrapped in PermissionGrantedReference. A granted result runs its onGranted action. A
 * denied result shows a settings dialog, but only when at least one permission was denied
 * permanently. Any other PermissionResult, or an event already consumed for this key, does
 * nothing.
 */
package com.syvidex.bibitid.ui

import com.syvidex.core.permission.AskPermissions
import com.syvidex.core.permission.OnPermissionsDenied
import com.syvidex.core.permission.OnPermissionsGranted
import com.syvidex.core.permission.PermissionResult
import com.syvidex.core.utils.Event
import dialog.AlertDialogBuilder

class ObserveEventPermission(
    private val eventKey: String,
    private val activity: BibitActivity
) : (Event<PermissionResult>) -> Unit {

    override fun invoke(event: Event<PermissionResult>) {
        event.consume(eventKey)?.run {
            when (this) {
                is AskPermissions -> {
                    permission.request(
                        activity,
                        requestCode,
                        rationale,
                        PermissionGrantedReference(callback)
                    )
                }
                is OnPermissionsGranted -> {
                    onGranted()
                }
                is OnPermissionsDenied -> {
                    // A denial with no permanent denials shows no dialog.
                    if (isAnyPermanents) {
                        AlertDialogBuilder(activity).apply {
                            // When settingDialogRes is null, the title and message are left unset,
                            // and only the defaults and buttons are applied.
                            settingDialogRes?.run {
                                setTitle(title)
                                setMessage(message)
                            }
                            setupDefaults()
                            setupButtons()
                        }.create().show()
                    }
                }
                else -> Unit
            }
        }
    }
}
