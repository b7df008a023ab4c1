package com.syvidex.features.ixrano.module

import Cb.a_2
import com.syvidex.features.ixrano.domain.usecase.QueueTimeUseCase
import com.syvidex.features.ixrano.domain.usecase.RequestTimeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import v5.UploadRepository

/**
 * QueueTimeUseCase takes RequestTimeUseCase first and UploadRepository second; swapping them
 * breaks the positional constructor call.
 */
class QueueTimeUseCaseFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        val requestTimeUseCase: RequestTimeUseCase = scope.get()
        val uploadRepository: UploadRepository = scope.get()
        return QueueTimeUseCase(
            requestTimeUseCase, uploadRepository
        )
    }
}
