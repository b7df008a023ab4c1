package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.domain.usecase.RequestTimeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import com.lyft.kronos.KronosClock

/**
 * RequestTimeUseCase receives the bound KronosClock instance as its only dependency; params are ignored.
 */
class RequestTimeUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val clock: KronosClock = scope.get()
        return RequestTimeUseCase(
            clock
        )
    }
}
