/*
 * Feeds each refresh-UI check result to ResumeBibitWebViewCollector; collectLatest cancels an
 * unfinished handler when a newer value arrives.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

import kotlinx.coroutines.flow.collectLatest

class ResumeBibitWebView(
    private val viewModel: CyriTraViewModel,
) {

    suspend operator fun invoke() {
        viewModel.validateLatestUiVersionUseCase
            .validateRefreshUi()
            .collectLatest(ResumeBibitWebViewCollector(viewModel)::emit)
    }
}
