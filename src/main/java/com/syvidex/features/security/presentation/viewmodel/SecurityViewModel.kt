/*
 * Holds the device-security status shown on the block screen. checkDeviceSecurity and
 * onResumeSecurityValidation collect the SecurityUseCase flow into uiState, which starts at the
 * fallback status and returns to it on any flow error. In checkDeviceSecurity, each received
 * status goes through handle, which reports it with trackDeviceUnsecureEvent and stores its
 * message as the Crashlytics "Security" key. textState derives the block text from the same state.
 */
package com.syvidex.features.security.presentation.viewmodel

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.security.domain.SecurityUseCase
import com.syvidex.features.security.domain.checkDeviceSecurity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import security.config.SecurityStatus
import security.config.SecurityStatuses
import security.config.ThreatDetected
import com.syvidex.features.security.R
import com.syvidex.features.security.model.BlockTextState

class SecurityViewModel(
  private val firebaseCrashlytics: FirebaseCrashlytics,
  private val securityUseCase: SecurityUseCase
) : BaseViewModel() {
  @JvmField
  internal val uiState: MutableStateFlow<SecurityStatus> =
    MutableStateFlow(SecurityStatuses.FALLBACK)
  val securityState: StateFlow<SecurityStatus> get() = uiState

  /** The app's own hosts: links on the block screen open in-app only for these (its nav args). */
  var bibitUrls: List<String> = emptyList()

  /** The block screen's text: a threat's block message from the remote config, else the default. */
  val textState: Flow<BlockTextState> get() = uiState.map {
    // Example: a ThreatDetected status yields its own blockMessage, while any other status,
    // FALLBACK included, yields the default string resource.
    if (it is ThreatDetected) BlockTextState(text = it.blockMessage) else BlockTextState(R.string.security_block_default)
  }

  /** Logs each collected status (SecurityViewModelCollector calls handle). */
  @JvmField
  internal val stateHandler = this
  var securityHistory = emptyList<SecurityStatus>()

  fun checkDeviceSecurity(bundle: Bundle?) {
    viewModelScope.launch(DispatchersUtils.IO) {
      securityUseCase
        .checkDeviceSecurity(bundle)
        .catch {
          // A failed flow never reaches handle, so the Crashlytics key is set here directly and no
          // tracking event is sent.
          uiState.value = SecurityStatuses.FALLBACK
          firebaseCrashlytics.setCustomKey("Security", SecurityStatuses.FALLBACK.message)
        }
        .collect { updatedSecurityStatus ->
          uiState.value = updatedSecurityStatus
          // handle runs after uiState is updated, so observers see the new status before it is
          // tracked.
          handle(bundle, updatedSecurityStatus)
        }
    }
  }

  fun onResumeSecurityValidation(dispatcher: CoroutineDispatcher) {
    viewModelScope.launch(dispatcher) {
      // Unlike checkDeviceSecurity, this passes no bundle and runs on the caller's dispatcher, and
      // its catch leaves the Crashlytics key unchanged.
      securityUseCase.checkDeviceSecurity(null)
      // On failure, fall back to the default status
        .catch { uiState.value = SecurityStatuses.FALLBACK }
        .collect(SecurityViewModelCollector(this@SecurityViewModel))
    }
  }

  /**
   * Tracking comes first; the Crashlytics key is written only after trackDeviceUnsecureEvent
   * returns.
   */
  suspend fun handle(bundle: Bundle?, updatedSecurityStatus: SecurityStatus) {
    securityUseCase.trackDeviceUnsecureEvent(bundle, updatedSecurityStatus)
    firebaseCrashlytics.setCustomKey("Security", updatedSecurityStatus.message)
  }
}
