package com.syvidex.features.ixrano.module

import Cb.a_2
import com.syvidex.features.ixrano.domain.usecase.MultiUploadDocsUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * UploadMultiFilesUseCase wraps MultiUploadDocsUseCase, so resolving it also builds that use
 * case's full dependency graph.
 */
class UploadMultiFilesUseCaseFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        val multiUseCase: MultiUploadDocsUseCase = scope.get()
        return UploadMultiFilesUseCase(multiUseCase)
    }
}
