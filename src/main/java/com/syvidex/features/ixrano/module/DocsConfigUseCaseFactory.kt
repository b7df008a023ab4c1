/*
 * Koin factory for DocsConfigUseCase that resolves DocsConfigRemoteConfig and
 * DocsConfigLocalDataSource from the scope and passes them positionally, remote first. The params
 * holder is unused, and a missing binding fails at the matching scope.get() call.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.remote.config.DocsConfigRemoteConfig
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class DocsConfigUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val remoteConfig: DocsConfigRemoteConfig = scope.get()
        val localDataSource: DocsConfigLocalDataSource = scope.get()
        return DocsConfigUseCase(
            remoteConfig,
            localDataSource
        )
    }
}
