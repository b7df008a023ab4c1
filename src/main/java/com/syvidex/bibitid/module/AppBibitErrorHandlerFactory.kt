/*
 * Koin factory that ignores its parameters and builds an AppBibitErrorHandler bound to the
 * resolving scope.
 */
package com.syvidex.bibitid.module

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppBibitErrorHandlerFactory : (Scope, ParametersHolder) -> (Throwable) -> Unit {
    override fun invoke(scope: Scope, parameters: ParametersHolder): (Throwable) -> Unit {
        return AppBibitErrorHandler(scope)
    }
}
