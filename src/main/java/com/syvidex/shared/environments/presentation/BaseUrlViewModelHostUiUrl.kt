/*
 * Emits the repository's onGetBaseUrl result once into the collecting flow.
 */
package com.syvidex.shared.environments.presentation

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.hostUiUrl(
    viewModel: BaseUrlViewModel,
) {
    emit(viewModel.baseUrlRepository.onGetBaseUrl())
}
