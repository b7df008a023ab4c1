/*
 * Builds a GenerateErrorStateUseCase for Koin, handing it the TrackerHelper and
 * ErrorStatesFactoryUseCase resolved from the scope.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.ixrano.domain.usecase.ErrorStatesFactoryUseCase
import com.syvidex.features.ixrano.domain.usecase.GenerateErrorStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GenerateErrorStateUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Each invoke resolves both dependencies again, and p2 is never read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = GenerateErrorStateUseCase(
        p1.get<TrackerHelper>(),
        p1.get<ErrorStatesFactoryUseCase>()
    )
}
