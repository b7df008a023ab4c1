/*
 * Runs the security-provider update for a screen. updateInstallState writes a boolean state flow.
 * reValidateWhenOnResume watches that flow and turns each true value into an
 * InstallSecurityProvider event on installEvents. The ProviderInstaller callbacks either log
 * success, emit a resolvable-error event or log the failure code. A true value triggers a request
 * only while reValidateWhenOnResume is collecting.
 */
package com.syvidex.features.security.presentation.viewmodel

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.viewmodel.BaseViewModel
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import securityprovider.SecurityProviderCancelListener
import securityprovider.ErrorInstallSecurityProvider
import securityprovider.InstallSecurityProvider

class SecurityProviderViewModel(
  private val revalidateOnResume: Boolean,
  private val googleApiAvailability: GoogleApiAvailability,
  private val trackerHelper: TrackerHelper
) : BaseViewModel(), ProviderInstaller.ProviderInstallListener {
  /**
   * Revalidation trigger: true asks for a provider update, and the collector resets it to false
   * after handling it.
   */
  private val _installState = MutableStateFlow(false)
  val installEvents = MutableSharedFlow<Any>()

  fun reValidateWhenOnResume(dispatcher: CoroutineDispatcher) {
    viewModelScope.launch(dispatcher) {
      // StateFlow skips values equal to the one it holds, so writing false back does not re-run
      // this block. Only a later true triggers another request.
      _installState.onEach { isInstalled ->
        if (isInstalled) requestProviderUpdate()
        updateInstallState(false)
      }.collect()
    }
  }

  fun updateInstallState(value: Boolean) {
    _installState.safeEmit(value)
  }

  fun requestProviderUpdate() {
    // With the flag off, no event is emitted, so reValidateWhenOnResume does nothing visible.
    if (!revalidateOnResume) return
    // Passes this view model, which implements ProviderInstallListener, so the install result
    // comes back to the callbacks below.
    installEvents.safeEmit(InstallSecurityProvider(this))
  }

  override fun onProviderInstalled() {
    trackerHelper.trackMessage(
      "[SecurityProvider] Provider is up to date; app can make secure network calls"
    )
  }

  override fun onProviderInstallFailed(errorCode: Int, intent: Intent?) {
    // Resolvable codes reach the UI as an event carrying GoogleApiAvailability and a cancel
    // listener bound to this error code. All other codes are only tracked.
    if (googleApiAvailability.isUserResolvableError(errorCode)) {
      installEvents.safeEmit(
        ErrorInstallSecurityProvider(
          googleApiAvailability,
          SecurityProviderCancelListener(errorCode, trackerHelper)
        )
      )
    } else {
      trackerHelper.trackError("[SecurityProvider] Provider can't be updated caused by : $errorCode")
    }
  }
}
