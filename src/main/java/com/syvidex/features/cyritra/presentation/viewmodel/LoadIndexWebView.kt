/*
 * Emits the base URL from the view model's repository as a URL event, then sets the pause state to
 * true.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

class LoadIndexWebView(
    private val viewModel: CyriTraViewModel
) {

    suspend operator fun invoke() {
        viewModel.emitUrlEvent(viewModel.baseUrlRepository.onGetBaseUrl())
        viewModel.emitPauseState(true)
    }
}
