/*
 * Koin factory for PreSignUseCase that is fed the UploadMultiDocsRepository and QueueTimeUseCase
 * bound in the scope. When QueueTimeUseCaseFactory builds the QueueTimeUseCase, resolving this
 * also pulls in RequestTimeUseCase and UploadRepository.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.domain.usecase.PreSignUseCase
import com.syvidex.features.ixrano.domain.usecase.QueueTimeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import com.syvidex.features.ixrano.data.repository.UploadMultiDocsRepository

class PreSignUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val ixraNoRepository: UploadMultiDocsRepository = scope.get()
        val requestTimeUseCase: QueueTimeUseCase = scope.get()

        return PreSignUseCase(ixraNoRepository, requestTimeUseCase)
    }
}
