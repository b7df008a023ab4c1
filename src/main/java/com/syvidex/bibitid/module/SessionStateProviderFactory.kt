/*
 * Koin definition that builds a SessionStateProvider from the resolving scope and ignores any
 * parameters passed in.
 */
package com.syvidex.bibitid.module

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionStateProviderFactory : Function2<Scope, ParametersHolder, SessionStateProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionStateProvider =
        SessionStateProvider(scope)
}
