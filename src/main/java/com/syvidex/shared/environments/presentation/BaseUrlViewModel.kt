/*
 * Exposes two repository URLs as cold flows. Each read of a property builds a new flow that asks
 * the repository once per collection.
 */
package com.syvidex.shared.environments.presentation

import baseurl.BaseUrlRepository
import com.syvidex.core.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.flow

class BaseUrlViewModel(
    internal val baseUrlRepository: BaseUrlRepository
) : BaseViewModel() {

    val hostUiUrl
        get() = flow { emit(baseUrlRepository.getHostUiUrl()) }

    val uiUrl
        get() = flow { emit(baseUrlRepository.getApiUrlUi()) }
}
