/*
 * Koin factory that constructs QueueTimeUseCase from RequestTimeUseCase and UploadRepository,
 * resolved in that order and passed positionally. ExceedsUploadRequestUseCaseFactory requests
 * these same two types as well, alongside DocTypesFactoryRepository.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.domain.usecase.QueueTimeUseCase
import com.syvidex.features.ixrano.domain.usecase.RequestTimeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import com.syvidex.features.ixrano.data.repository.UploadRepository

class QueueTimeUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val requestTimeUseCase: RequestTimeUseCase = scope.get()
        val uploadRepository: UploadRepository = scope.get()
        return QueueTimeUseCase(
            requestTimeUseCase, uploadRepository
        )
    }
}
