package com.syvidex.features.security.presentation.viewmodel

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.security.domain.SecurityUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import securitystatus.SecurityStatus
import security.config.SecurityStatuses

class SecurityViewModel(
  private val firebaseCrashlytics: FirebaseCrashlytics,
  private val securityUseCase: SecurityUseCase
) : BaseViewModel() {
  /**
   * Holds FALLBACK until the first status is collected.
   */
  private val _securityState: MutableStateFlow<SecurityStatus> =
    MutableStateFlow(SecurityStatuses.FALLBACK)
  var securityHistory = emptyList<SecurityStatus>()

  fun checkDeviceSecurity(bundle: Bundle?) {
    viewModelScope.launch(DispatchersUtils.IO) {
      securityUseCase
        .checkDeviceSecurity(bundle)
        .catch {
          _securityState.value = SecurityStatuses.FALLBACK
          firebaseCrashlytics.setCustomKey("Security", SecurityStatuses.FALLBACK.message)
        }
        .collect { updatedSecurityStatus ->
          _securityState.value = updatedSecurityStatus
          securityUseCase.trackDeviceUnsecureEvent(bundle, updatedSecurityStatus)
          // Each status overwrites the same Crashlytics key, so it holds the latest one.
          firebaseCrashlytics.setCustomKey("Security", updatedSecurityStatus.message)
        }
    }
  }

  fun onResumeSecurityValidation(dispatcher: CoroutineDispatcher) {
    viewModelScope.launch(dispatcher) {
      // Runs with a null bundle and hands each status to the collector; the catch below leaves the
      // Crashlytics key unchanged.
      securityUseCase.checkDeviceSecurity(null)
      // On failure, fall back to the default status
        .catch { _securityState.value = SecurityStatuses.FALLBACK }
        .collect(SecurityViewModelCollector(this@SecurityViewModel))
    }
  }
}
