/*
 * Emits the repository's onGetBaseApiUrl result once into the collecting flow.
 */
package com.syvidex.shared.environments.presentation

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.apiUrl(
    viewModel: BaseUrlViewModel,
) {
    emit(viewModel.baseUrlRepository.onGetBaseApiUrl())
}
