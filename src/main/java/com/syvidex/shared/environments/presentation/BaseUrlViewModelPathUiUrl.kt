/*
 * Emits one empty string into the collecting flow per invocation.
 */
package com.syvidex.shared.environments.presentation

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.pathUiUrl(
    viewModel: BaseUrlViewModel
) {
    emit("")
}
