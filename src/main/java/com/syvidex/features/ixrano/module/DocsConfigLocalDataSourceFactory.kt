package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.M_2
import org.koin.core.scope.Scope

/**
 * Koin definition for DocsConfigLocalDataSource, which needs only the bound M_2 instance and
 * ignores params.
 */
class DocsConfigLocalDataSourceFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val json: M_2 = scope.get()
        return DocsConfigLocalDataSource(json)
    }
}
