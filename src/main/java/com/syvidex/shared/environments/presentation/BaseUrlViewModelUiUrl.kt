/*
 * Emits the repository's getBaseUrl result once; hostUiUrl instead calls onGetBaseUrl.
 */
package com.syvidex.shared.environments.presentation

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.uiUrl(
    viewModel: BaseUrlViewModel,
) {
    emit(viewModel.baseUrlRepository.getBaseUrl())
}
