/*
 * Ties the in-app update steps to a host lifecycle. On create it registers the install-state
 * listener and observes the view model's events, turning each action into the matching view model
 * call with the launcher and callbacks given here. On resume it asks the view model to re-check an
 * update in progress, and on destroy it unregisters the listener. The same listener instance is
 * used for register, completeUpdate and unregister.
 */
package com.syvidex.features.inappplaystore.presentation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syvidex.core.utils.Event
import com.google.android.play.core.install.InstallStateUpdatedListener
import inappupdate.InAppUpdateAction

/** In-app update Lifecycle Observer */
class InAppUpdateObserver(
  private val installStateUpdatedListener: InstallStateUpdatedListener,
  private val onUpdateSuccess: () -> Unit,
  private val viewModel: InAppUpdateViewModel,
  private val activityLauncher: ActivityResultLauncher<IntentSenderRequest>
) : DefaultLifecycleObserver {

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
    viewModel.registerInAppUpdateListener(listener = installStateUpdatedListener)
    // Observing with the owner ties delivery to its lifecycle. An action runs only when consume
    // returns non-null.
    viewModel.events.observe(owner, FunctionObserver { value ->
      (value as Event<*>).consume("")?.let { action ->
        when (action) {
          InAppUpdateAction.CheckAvailableUpdate -> viewModel.checkAvailableUpdate(activityLauncher)
          InAppUpdateAction.CheckUpdateInstallation -> viewModel.checkUpdateInstallation(activityLauncher, onUpdateSuccess)
          InAppUpdateAction.ConfirmUpdate -> viewModel.completeUpdate(installStateUpdatedListener)
        }
      }
    })
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    // continueInAppUpdate posts CheckUpdateInstallation only while the update type is not NONE, so
    // each resume re-checks an update started earlier.
    viewModel.continueInAppUpdate()
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    viewModel.unregisterInAppUpdateListener(listener = installStateUpdatedListener)
  }
}
