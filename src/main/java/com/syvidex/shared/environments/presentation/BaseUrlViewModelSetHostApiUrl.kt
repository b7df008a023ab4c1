/*
 * Forwards the new URL unchanged to the repository's setHostApiUrl, suspending meanwhile.
 */
package com.syvidex.shared.environments.presentation

internal suspend fun setHostApiUrl(
    viewModel: BaseUrlViewModel,
    newUrl: String,
) {
    viewModel.baseUrlRepository.setHostApiUrl(newUrl)
}
