/*
 * Registers with Koin a factory for the whitelist use case, giving a new instance per request, and
 * the view model that receives it.
 */
package com.syvidex.features.thirdpartyui.module

import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import com.syvidex.features.thirdpartyui.presentation.ThirdPartyUiViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val thirdPartyUiModule = module {
    factoryOf(::ThirdPartyWhitelistUseCase)

    viewModelOf(::ThirdPartyUiViewModel)
}
