/*
 * Koin factory that assembles ExceedsUploadRequestUseCase from three scope bindings:
 * UploadRepository, RequestTimeUseCase and DocTypesFactoryRepository. They are looked up in that
 * order before construction, so the first unbound type is where resolution fails.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.ExceedsUploadRequestUseCase
import com.syvidex.features.ixrano.domain.usecase.RequestTimeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import com.syvidex.features.ixrano.data.repository.UploadRepository

class ExceedsUploadRequestUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val uploadRepository: UploadRepository = scope.get()
        val requestTimeUseCase: RequestTimeUseCase = scope.get()
        val docTypesFactoryRepository: DocTypesFactoryRepository = scope.get()
        // Arguments are positional and follow the lookup order above, so they must match the
        // constructor's order.
        return ExceedsUploadRequestUseCase(
            uploadRepository,
            requestTimeUseCase,
            docTypesFactoryRepository
        )
    }
}
