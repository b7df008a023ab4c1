package com.syvidex.bibitid.ui

import app.ui.binding.CardTextBinding
import com.syvidex.shared.uikit.component.DotAnimControl
import navigation.action.LoadingState
import navigation.action.ShowLoading

// Starts or stops the loading dot animation, creating the control on first use
internal class HandleLoadingAction(
    private val activity: BibitActivity,
    private val uiState: LoadingState?,
    private val isLoading: Lazy<Boolean>
) : Function1<CardTextBinding, Unit> {
    override fun invoke(binding: CardTextBinding) {
        // Reuses the activity's existing control, so repeated calls share one animation; only the
        // first call creates it and stores it.
        val control = activity.dotAnimControl ?: DotAnimControl(1, DotAnimTextUpdater(binding)).also {
            activity.dotAnimControl = it
        }
        if (isLoading.value) {
            // A loading state that is not ShowLoading still starts the animation, with the default
            // message.
            val state = uiState as? ShowLoading
            // Falls back to the default loading message string resource
            val textRes = state?.loadingMessageStringRes ?: 2131951965
            control.start(activity, textRes)
        } else {
            // Stopping runs whenever loading is false, even if the animation never started.
            control.stop()
        }
    }
}
