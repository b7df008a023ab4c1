/*
 * Drives the in-app update flow through the Play Core AppUpdateManager. It posts InAppUpdateAction
 * events that the lifecycle observer carries out with an activity launcher. showInAppUpdate stores
 * the code and type, persists the type and posts CheckAvailableUpdate, which leads to
 * checkAvailableUpdate. Each resume leads to checkUpdateInstallation, which reports a finished
 * download or resumes an update already started. confirmInAppUpdate leads to completeUpdate, which
 * installs, persists NONE and drops the listener. Both check methods build their options from
 * updateCode, so showInAppUpdate has to run first.
 */
package com.syvidex.features.inappplaystore.presentation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.Event
import com.syvidex.core.utils.asEvent
import com.syvidex.core.viewmodel.BaseViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import inappupdate.InAppUpdateAction
import inappupdate.UpdateType
import kotlinx.coroutines.launch
import com.lyft.kronos.KronosClock
import timber.log.Timber
import repo.PlayStoreStorage

class InAppUpdateViewModel(
  val appUpdateManager: AppUpdateManager,
  private val kronosClock: KronosClock,
  val useCase: PlayStoreStorage
) : BaseViewModel() {
  /**
   * Values are sent with postValue because the coroutines that post them run on
   * DispatchersUtils.IO, not on the main thread.
   */
  val events: MutableLiveData<Event<InAppUpdateAction>> = MutableLiveData()
  /**
   * Passed both to isUpdateTypeAllowed and to AppUpdateOptions.newBuilder, so it must be a Play
   * Core update type value; it stays 0 until showInAppUpdate sets it.
   */
  var updateCode: Int = 0
  var remindedVersion: String = ""
  /**
   * The string NONE means no update is tracked. It can be set only inside this class.
   */
  var updateType: String = "NONE"
    private set

  /**
   * Used to check the latest app update version available on Google Play Store.
   */
  fun checkAvailableUpdate(activityLauncher: ActivityResultLauncher<IntentSenderRequest>) {
    appUpdateManager.appUpdateInfo.addOnSuccessListener(OnSuccessCallback(0) { result ->
      val info = result as AppUpdateInfo
      // The flow starts only when the store reports an update and allows the requested type.
      // Otherwise the type becomes NONE, so later resumes skip the installation check.
      if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(updateCode)) {
        appUpdateManager.startUpdateFlowForResult(info, activityLauncher, AppUpdateOptions.newBuilder(updateCode).build())
      } else {
        updateType = "NONE"
      }
    }).addOnFailureListener { e -> Timber.e(Throwable("[InAppUpdate] failed get update info", e)) }
  }

  /**
   * Used to make sure whether the flexible update is have already been installed or not.
   */
  fun checkUpdateInstallation(activityLauncher: ActivityResultLauncher<IntentSenderRequest>, onUpdateSuccess: () -> Unit) {
    appUpdateManager.appUpdateInfo.addOnSuccessListener(OnSuccessCallback(1) { result ->
      val info = result as AppUpdateInfo
      // A finished download goes to onUpdateSuccess, which shows the restart prompt. An update the
      // app had already started is resumed with the same launcher and options.
      if (info.installStatus() == InstallStatus.DOWNLOADED) {
        onUpdateSuccess()
      } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
        appUpdateManager.startUpdateFlowForResult(info, activityLauncher, AppUpdateOptions.newBuilder(updateCode).build())
      }
    }).addOnFailureListener { e -> Timber.e(Throwable("[InAppUpdate] failed get update info", e)) }
  }

  fun confirmInAppUpdate() {
    events.postValue(InAppUpdateAction.ConfirmUpdate.asEvent())
  }

  fun continueInAppUpdate() {
    viewModelScope.launch(DispatchersUtils.IO) {
      if (updateType != "NONE") {
        events.postValue(InAppUpdateAction.CheckUpdateInstallation.asEvent())
      }
    }
  }

  fun completeUpdate(listener: InstallStateUpdatedListener) {
    // The returned task is not observed; the listener is released right away.
    appUpdateManager.completeUpdate()
    resetUpdateType()
    // Removes the listener that InAppUpdateObserver.onCreate registered, so no further install
    // states reach it.
    unregisterInAppUpdateListener(listener)
  }

  fun saveUpdateInteraction() {
    viewModelScope.launch(DispatchersUtils.IO) {
      // The timestamp comes from the Kronos clock, not from the device clock.
      useCase.saveLastUpdateTime(kronosClock.getCurrentTimeMs())
    }
  }

  fun showInAppUpdate(updateCode: Int, updateType: String, remindedVersion: String) {
    this.remindedVersion = remindedVersion
    this.updateCode = updateCode
    // The raw string is first mapped by UpdateType.getType, and the mapped value is what gets
    // stored and persisted.
    this.updateType = UpdateType.getType(updateType)
    viewModelScope.launch(DispatchersUtils.IO) {
      // Inside one coroutine the type is persisted before the event is posted.
      useCase.setLastUpdateType(this@InAppUpdateViewModel.updateType)
      events.postValue(InAppUpdateAction.CheckAvailableUpdate.asEvent())
    }
  }

  fun registerInAppUpdateListener(listener: InstallStateUpdatedListener) {
    appUpdateManager.registerListener(listener)
  }

  fun unregisterInAppUpdateListener(listener: InstallStateUpdatedListener) {
    appUpdateManager.unregisterListener(listener)
  }

  fun resetUpdateType() {
    // Writes NONE to storage asynchronously.
    saveUpdateType("NONE")
  }

  private fun saveUpdateType(updateType: String) {
    viewModelScope.launch(DispatchersUtils.IO) {
      useCase.setLastUpdateType(updateType)
    }
  }
}
