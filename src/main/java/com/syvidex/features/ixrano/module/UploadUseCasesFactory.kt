/*
 * Koin factory returning a new UploadUseCases from its no-argument constructor; it reads nothing
 * from the scope or the params.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.domain.usecase.UploadUseCases
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class UploadUseCasesFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return UploadUseCases()
    }
}
