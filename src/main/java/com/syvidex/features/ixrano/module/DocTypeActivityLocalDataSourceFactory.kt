/*
 * Koin factory that builds a DocTypeActivityLocalDataSource from the Deferred<SharedPreferences>
 * bound in the scope, passing it on without awaiting it; the params holder is ignored, and
 * scope.get() throws if the binding is missing.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.local.datasource.DocTypeActivityLocalDataSource
import kotlin.jvm.functions.Function2
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import org.koin.core.scope.Scope

class DocTypeActivityLocalDataSourceFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val json: Deferred<SharedPreferences> = scope.get()
        return DocTypeActivityLocalDataSource(json)
    }
}
