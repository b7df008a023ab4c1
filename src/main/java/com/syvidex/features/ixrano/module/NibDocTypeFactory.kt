/*
 * Koin factory returning a new NibDocType from its no-argument constructor; the scope and params
 * are not consulted.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.model.NibDocType
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class NibDocTypeFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return NibDocType()
    }
}
