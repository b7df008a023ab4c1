/*
 * Passes requests to open another app to OpenOtherAppUseCase and re-emits every event it produces
 * on a shared flow that the UI collects.
 */
package com.syvidex.features.appchooser.presentation

import androidx.lifecycle.viewModelScope
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.appchooser.domain.OpenOtherAppUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.syvidex.features.appchooser.model.OpenOtherAppUseCaseEvent

class AppChooserViewModel(
    private val openOtherAppUseCase: OpenOtherAppUseCase,
) : BaseViewModel() {

    /**
     * With default settings there is no replay, so events emitted while nothing is collecting are
     * not kept for later subscribers.
     */
    val events = MutableSharedFlow<OpenOtherAppUseCaseEvent>()

    fun openOtherApp(
        url: String,
        otherAppPackageName: String?,
    ) {
        // Each call starts its own coroutine, which is cancelled when the view model is cleared.
        viewModelScope.launch {
            openOtherAppUseCase.openOtherApp(
                url,
                otherAppPackageName,
            ).collectLatest { events.safeEmit(it) }
        }
    }
}
