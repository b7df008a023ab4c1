package com.syvidex.features.ixrano.module

import Cb.a_2
import com.syvidex.features.ixrano.domain.usecase.UploadUseCases
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * UploadUseCases is constructed without dependencies and ignores params.
 */
class UploadUseCasesFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        return UploadUseCases()
    }
}
