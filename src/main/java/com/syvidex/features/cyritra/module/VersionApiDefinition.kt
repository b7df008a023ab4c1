/*
 * Provides VersionApi asynchronously by awaiting the Retrofit registered as BIBIT_UI_BASE and
 * creating the interface implementation from it.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import version.api.VersionApi

object VersionApiDefinition {
    operator fun invoke(scope: Scope, params: ParametersHolder): Deferred<VersionApi> =
        CoroutineScope(DispatchersUtils.IO).async {
            // This waits for the Retrofit coroutine to finish first; if that coroutine failed,
            // this await rethrows and the VersionApi Deferred fails too.
            val baseUrlRepository = scope.get<Deferred<Retrofit>>(named("BIBIT_UI_BASE")).await()
            return@async baseUrlRepository.create(VersionApi::class.java)
        }
}
