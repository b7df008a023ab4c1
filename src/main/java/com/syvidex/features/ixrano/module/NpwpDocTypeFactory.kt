/*
 * Koin factory that returns a new NpwpDocType with no dependencies and ignores both arguments.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.NpwpDocType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NpwpDocTypeFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = NpwpDocType()
}
