/*
 * Handles one refresh check result: true posts a WebViewStateReload event, and either way the view
 * model's reloading flag is cleared.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

import com.syvidex.core.utils.asEvent
import com.syvidex.features.cyritra.model.OtherFile
import com.syvidex.features.cyritra.presentation.webview.WebViewStateReload
import kotlinx.coroutines.flow.FlowCollector

class ResumeBibitWebViewCollector(
    private val viewModel: CyriTraViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.mutableEvents.postValue(
                WebViewStateReload(
                    OtherFile.INSTANCE
                ).asEvent()
            )
        }
        // Runs for both true and false, so a false result still ends the reloading state.
        viewModel.webViewReloading = false
    }
}
