/*
 * Koin factory that creates a fresh SkKemenkumhamDocType on each call and ignores both the scope
 * and the parameters.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SkKemenkumhamDocTypeFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = SkKemenkumhamDocType()
}
