/*
 * Awaits the load timeout and maps its outcome: true fires the timeout event; false, or
 * cancellation with message "100", unpauses; other failures are only logged.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

import com.syvidex.core.utils.asEvent
import java.util.concurrent.CancellationException
import timber.log.Timber

class RunLoadTimer(
    private val viewModel: CyriTraViewModel
) {

    suspend operator fun invoke() {
        try {
            val await = viewModel.timeoutLoadWebViewUseCase.startTimeout().await()

            if (await) {
                viewModel.timeoutLiveData.value = Unit.asEvent()
            } else {
                viewModel.emitPauseState(false)
            }
        } catch (e: CancellationException) {
            if (e.message == "100") { // 100 is cancel code in timeout
                viewModel.emitPauseState(false)
            } else {
                Timber.d("[WebView] timeout timer exception ${e.message}")
            }
        } catch (e: Exception) {
            Timber.d("[WebView] timeout timer exception ${e.message}")
        }
    }
}
