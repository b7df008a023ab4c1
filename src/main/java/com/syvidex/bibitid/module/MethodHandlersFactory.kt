/*
 * Adapts the Koin definition signature of scope plus parameters into a MethodHandlersDefinition.
 * Nothing is resolved here; lookups happen only when that definition's members are used.
 */
package com.syvidex.bibitid.module

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MethodHandlersFactory : Function2<Scope, ParametersHolder, MethodHandlersDefinition> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MethodHandlersDefinition {
        return MethodHandlersDefinition(scope, parametersHolder)
    }
}
