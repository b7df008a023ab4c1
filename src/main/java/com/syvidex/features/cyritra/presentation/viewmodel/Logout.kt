/*
 * Logs the user out through the use case, fires a back-pressed event on the view model, then logs
 * out of OneSignal.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

import com.syvidex.core.utils.asEvent
import com.onesignal.OneSignal

class Logout(
    private val viewModel: CyriTraViewModel
) {

    suspend operator fun invoke() {
        val backPressedEvent = viewModel.backPressedState
        viewModel.logoutUseCase.logout()
        backPressedEvent.value = Unit.asEvent()
        OneSignal.logout()
    }
}
