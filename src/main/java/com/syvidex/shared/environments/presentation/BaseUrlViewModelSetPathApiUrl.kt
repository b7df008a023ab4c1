/*
 * Forwards the new URL unchanged to the repository's setPathApiUrl, suspending meanwhile.
 */
package com.syvidex.shared.environments.presentation

internal suspend fun setPathApiUrl(
    viewModel: BaseUrlViewModel,
    newUrl: String,
) {
    viewModel.baseUrlRepository.setPathApiUrl(newUrl)
}
