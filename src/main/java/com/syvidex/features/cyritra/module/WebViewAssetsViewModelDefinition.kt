/*
 * Builds WebViewAssetsViewModel for Koin, resolving webViewAssetsUseCase and analyticsUseCase from
 * the scope by type. Runtime arguments in the ParametersHolder never reach the view model, which
 * depends only on bound instances.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.presentation.viewmodel.WebViewAssetsViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WebViewAssetsViewModelDefinition : Lambda<WebViewAssetsViewModel>(2),
    Function2<Scope, ParametersHolder, WebViewAssetsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WebViewAssetsViewModel {
        return WebViewAssetsViewModel(
            webViewAssetsUseCase = p1.get(),
            analyticsUseCase = p1.get()
        )
    }
}
