/*
 * Produces the upload service as a Deferred. On the IO dispatcher it waits for a Retrofit that is
 * also resolved as a Deferred, then creates the service from it.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import com.syvidex.features.ixrano.data.remote.service.UploadMultiDocsService

object BaseRetrofitDefinition : (Scope, ParametersHolder) -> Deferred<UploadMultiDocsService> {
    override fun invoke(scope: Scope, params: ParametersHolder): Deferred<UploadMultiDocsService> {
        return CoroutineScope(DispatchersUtils.IO).async {
            // This suspends until that Retrofit is ready. If that Deferred fails, this one fails
            // as well.
            scope.get<Deferred<Retrofit>>(named("BIBIT_BASE")).await()
                .create(UploadMultiDocsService::class.java)
        }
    }
}
