/*
 * Koin definition function that ignores both the scope and the parameters and returns a newly
 * constructed AktaDocType on every call.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.model.AktaDocType
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class AktaDocTypeFactory : Function2<Scope, ParametersHolder, AktaDocType> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): AktaDocType {
        return AktaDocType()
    }
}
