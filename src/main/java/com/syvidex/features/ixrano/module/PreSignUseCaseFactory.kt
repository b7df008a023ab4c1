package com.syvidex.features.ixrano.module

import Cb.a_2
import com.syvidex.features.ixrano.domain.usecase.PreSignUseCase
import com.syvidex.features.ixrano.domain.usecase.QueueTimeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import v5.IxraNoRepository

class PreSignUseCaseFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        val ixraNoRepository: IxraNoRepository = scope.get()
        // The variable name says request time, but the resolved type is QueueTimeUseCase.
        val requestTimeUseCase: QueueTimeUseCase = scope.get()

        return PreSignUseCase(ixraNoRepository, requestTimeUseCase)
    }
}
