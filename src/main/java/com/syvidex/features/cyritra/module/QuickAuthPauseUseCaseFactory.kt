/*
 * Builds QuickAuthPauseUseCase for Koin, passing it the storageRepository resolved from the scope
 * by the constructor parameter's type. Injection-time parameters are ignored, and the binding must
 * exist at resolution.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.domain.QuickAuthPauseUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class QuickAuthPauseUseCaseFactory : Lambda<QuickAuthPauseUseCase>(2),
    Function2<Scope, ParametersHolder, QuickAuthPauseUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): QuickAuthPauseUseCase {
        return QuickAuthPauseUseCase(
            storageRepository = p1.get()
        )
    }
}
