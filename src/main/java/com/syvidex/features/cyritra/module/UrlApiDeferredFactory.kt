/*
 * Creates a Deferred UrlApi on an IO coroutine. The coroutine awaits the Retrofit registered under
 * BIBIT_WEBVIEW_ASSETS_BASE, then asks Retrofit to generate the UrlApi implementation. The API is
 * therefore ready only after that Retrofit's own asynchronous build has finished.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.core.utils.DispatchersUtils
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import version.api.UrlApi

/**
 * Factory khusus untuk Deferred<UrlApi>
 */
internal class UrlApiDeferredFactory : Function2<Scope, ParametersHolder, Deferred<UrlApi>> {
    companion object {
        val instance = UrlApiDeferredFactory()
    }

    override fun invoke(scope: Scope, it: ParametersHolder): Deferred<UrlApi> {
        return CoroutineScope(DispatchersUtils.IO).async {
            // The await suspends until the qualified Retrofit is built, and any failure in that
            // build surfaces when this Deferred is awaited.
            scope.get<Deferred<Retrofit>>(qualifier = named("BIBIT_WEBVIEW_ASSETS_BASE")).await().create(UrlApi::class.java)
        }
    }
}
