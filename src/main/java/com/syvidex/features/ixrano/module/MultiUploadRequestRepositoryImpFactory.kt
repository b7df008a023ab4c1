/*
 * Koin factory for MultiUploadRequestRepositoryImp that combines the
 * DocTypeActivityLocalDataSource and the PreSignTimeLocalDataSource resolved from the scope. The
 * factories in this module build both of those sources from a Deferred<SharedPreferences>.
 */
package com.syvidex.features.ixrano.module

import org.koin.core.parameter.ParametersHolder
import com.syvidex.features.ixrano.data.local.datasource.DocTypeActivityLocalDataSource
import com.syvidex.features.ixrano.data.local.datasource.PreSignTimeLocalDataSource
import com.syvidex.features.ixrano.data.repository.MultiUploadRequestRepositoryImp
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class MultiUploadRequestRepositoryImpFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val docsConfigDataSource: DocTypeActivityLocalDataSource = scope.get()
        val preSignDataSource: PreSignTimeLocalDataSource = scope.get()
        // The doc-type activity source goes first and the pre-sign time source second, matching
        // the positional constructor.
        return MultiUploadRequestRepositoryImp(
            docsConfigDataSource,
            preSignDataSource
        )
    }
}
