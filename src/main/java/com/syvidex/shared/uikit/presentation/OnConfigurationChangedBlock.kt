package com.syvidex.shared.uikit.presentation

// Resolves the value for the new configuration and publishes it to the view model's state.
suspend fun onConfigurationChangedBlock(holder: UiKitViewModel, configuration: Int?) {
    // The use case runs before configState changes, so a failure leaves the old value.
    holder.configState.setValue(holder.configUseCase.execute(configuration))
}
