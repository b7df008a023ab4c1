/*
 * Supplies Koin with a factory that ignores its scope and parameters and builds a new
 * ScreenshotViewModel on every call.
 */
package com.syvidex.features.screenshot.module

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.ScreenshotViewModel

/**
 * Koin definition that creates a new [ScreenshotViewModel].
 */
class ScreenshotViewModelDefinition() : (Scope, ParametersHolder) -> ScreenshotViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ScreenshotViewModel =
        ScreenshotViewModel()
}
