package com.syvidex.features.ixrano.module

import Cb.a_2
import com.syvidex.features.ixrano.data.local.datasource.DocTypeActivityLocalDataSource
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.M_2
import org.koin.core.scope.Scope

/**
 * Koin definition for DocTypeActivityLocalDataSource, which needs only the bound M_2 instance and
 * ignores params.
 */
class DocTypeActivityLocalDataSourceFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        val json: M_2 = scope.get()
        return DocTypeActivityLocalDataSource(json)
    }
}
