package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * UploadMultiFilesUseCase wraps UploadFileUseCase, so resolving it also builds that use
 * case's full dependency graph.
 */
class UploadMultiFilesUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val multiUseCase: UploadFileUseCase = scope.get()
        return UploadMultiFilesUseCase(multiUseCase)
    }
}
