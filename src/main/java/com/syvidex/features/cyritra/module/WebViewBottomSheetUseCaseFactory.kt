/*
 * Builds WebViewBottomSheetUseCase for Koin with a trackerHelper resolved from the scope by type.
 * The ParametersHolder is ignored, so a tracker cannot be passed in at injection time.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.domain.WebViewBottomSheetUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WebViewBottomSheetUseCaseFactory : Lambda<WebViewBottomSheetUseCase>(2),
    Function2<Scope, ParametersHolder, WebViewBottomSheetUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WebViewBottomSheetUseCase =
        WebViewBottomSheetUseCase(
            trackerHelper = p1.get()
        )
}
