package com.syvidex.features.ixrano.module

import Cb.a_2
import com.syvidex.features.ixrano.domain.usecase.RequestTimeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import za.e_2

/**
 * RequestTimeUseCase receives the bound e_2 instance as its only dependency; params are ignored.
 */
class RequestTimeUseCaseFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        val clock: e_2 = scope.get()
        return RequestTimeUseCase(
            clock
        )
    }
}
