/*
 * Builds TimeoutLoadWebViewUseCase for Koin from analyticsHelper and trackerHelper. Each is
 * resolved by the type its named constructor parameter declares, so retyping either parameter
 * changes which binding Koin looks up.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.domain.TimeoutLoadWebViewUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TimeoutLoadWebViewUseCaseFactory : Lambda<TimeoutLoadWebViewUseCase>(2),
    Function2<Scope, ParametersHolder, TimeoutLoadWebViewUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TimeoutLoadWebViewUseCase {
        return TimeoutLoadWebViewUseCase(
            analyticsHelper = p1.get(),
            trackerHelper = p1.get(),
        )
    }
}
