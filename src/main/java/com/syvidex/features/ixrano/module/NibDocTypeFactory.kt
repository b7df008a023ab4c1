package com.syvidex.features.ixrano.module

import Cb.a_2
import com.syvidex.features.ixrano.model.NibDocType
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * NibDocType is constructed without dependencies; params are ignored.
 */
class NibDocTypeFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        return NibDocType()
    }
}
