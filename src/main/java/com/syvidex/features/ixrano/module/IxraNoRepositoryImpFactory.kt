package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.remote.datasource.IxraNoRemoteDataSource
import com.syvidex.features.ixrano.data.repository.IxraNoRepositoryImp
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Koin definition wiring IxraNoRepositoryImp to its single remote data source; resolution
 * fails if that source has no binding.
 */
class IxraNoRepositoryImpFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val remoteDataSource: IxraNoRemoteDataSource = scope.get()
        return IxraNoRepositoryImp(remoteDataSource)
    }
}
