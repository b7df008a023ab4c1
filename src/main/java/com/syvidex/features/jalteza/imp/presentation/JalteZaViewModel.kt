/*
 * Runs the use case's sign-on flow in viewModelScope and hands every emitted item to
 * JalteZaResultCollector, which receives this view model.
 */
package com.syvidex.features.jalteza.imp.presentation

import androidx.lifecycle.viewModelScope
import com.syvidex.core.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import com.syvidex.features.jalteza.domain.JalteZaUseCase as GoogleSsoUseCase
import com.syvidex.features.jalteza.domain.SsoLaunchRequest
import ssomodel.SsoResult

class JalteZaViewModel(
  private val jalteZaUseCase: GoogleSsoUseCase
) : BaseViewModel() {

  /**
   * Uses no replay or buffer, so a value emitted while nobody collects is lost.
   */
  val eventFlow = MutableSharedFlow<SsoResult>()

  fun launchSso(data: SsoLaunchRequest) {
    viewModelScope.launch {
      jalteZaUseCase.launchSso(data).collect(JalteZaResultCollector(this@JalteZaViewModel))
    }
  }
}
