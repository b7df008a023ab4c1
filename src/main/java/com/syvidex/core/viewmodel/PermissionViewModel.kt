/*
 * Runs permission requests through one LiveData event stream. A request publishes an
 * AskPermissions event. Later callbacks find that pending request by its request code, then
 * publish a denial (after resetting the callback) or a grant that runs the callback's
 * launchCapture. The current event value is the only pending-request state, so any new event
 * replaces it.
 */
package com.syvidex.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import appinfo.DialogStrings
import com.syvidex.core.permission.AskPermissions
import com.syvidex.core.permission.BasePermission
import com.syvidex.core.permission.CameraPermission
import com.syvidex.core.permission.OnPermissionsDenied
import com.syvidex.core.permission.OnPermissionsGranted
import com.syvidex.core.permission.PermissionCallbacks
import com.syvidex.core.permission.PermissionResult
import com.syvidex.core.utils.Event
import com.syvidex.core.utils.asEvent

class PermissionViewModel : ViewModel() {
  val permissionEvents = MutableLiveData<Event<PermissionResult>>()

  fun requestPermission(
    permission: BasePermission,
    requestCode: Int,
    rationale: String,
    callback: PermissionCallbacks
  ) {
    // Setting value directly means this must be called on the main thread.
    permissionEvents.value = AskPermissions(
      permission = permission,
      rationale = rationale,
      requestCode = requestCode,
      settingDialogRes = null,
      callback = callback
    ).asEvent()
  }

  fun requestPermissionWithDialog(
    permission: CameraPermission,
    rationale: String,
    dialogStrings: DialogStrings?,
    callback: PermissionCallbacks
  ) {
    // Fixed request code for requests that show the settings dialog
    val finalRequestCode = 12
    permissionEvents.value = AskPermissions(
      permission = permission,
      rationale = rationale,
      requestCode = finalRequestCode,
      settingDialogRes = dialogStrings,
      callback = callback
    ).asEvent()
  }

  /**
   * Returns null when no event is set, when the current event is not an AskPermissions, or when
   * its code differs, for example after a denial or grant has replaced it.
   */
  fun findPendingRequest(requestCode: Int): AskPermissions? {
    return permissionEvents.value
      ?.peek()
      ?.let { it as? AskPermissions }
      ?.takeIf { it.requestCode == requestCode }
  }

  fun onRationaleDismissed(requestCode: Int) {
    findPendingRequest(requestCode)
      ?.callback
      ?.resetCallback()
  }

  fun onPermissionResult(requestCode: Int, anyPermanent: Boolean) {
    findPendingRequest(requestCode)
      ?.let {
        it.callback.resetCallback()
        // Once the denial replaces the request, a second result with the same code finds nothing
        // and is ignored.
        permissionEvents.value = OnPermissionsDenied(
          isAnyPermanents = anyPermanent,
          requestCode = requestCode,
          settingDialogRes = it.settingDialogRes
        ).asEvent()
      }
  }

  fun onPermissionsGranted(requestCode: Int) {
    findPendingRequest(requestCode)?.let {
      permissionEvents.value = OnPermissionsGranted(
        onGranted = it.callback::launchCapture
      ).asEvent()
    }
  }
}
