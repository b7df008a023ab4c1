/*
 * Forwards the new URL unchanged to the repository's setPathUiUrl, suspending meanwhile.
 */
package com.syvidex.shared.environments.presentation

internal suspend fun setPathUiUrl(
    viewModel: BaseUrlViewModel,
    newUrl: String,
) {
    viewModel.baseUrlRepository.setPathUiUrl(newUrl)
}
