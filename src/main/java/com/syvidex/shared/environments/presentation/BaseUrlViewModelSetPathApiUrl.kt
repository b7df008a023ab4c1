package com.syvidex.shared.environments.presentation

/**
 * Hands newUrl to the repository unchanged, with no validation here.
 */
internal actual suspend fun setPathApiUrl(
    viewModel: BaseUrlViewModel,
    newUrl: String,
) {
    viewModel.baseUrlRepository.setPathApiUrl(newUrl)
}
