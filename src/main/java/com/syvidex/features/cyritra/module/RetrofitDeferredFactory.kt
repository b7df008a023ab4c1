/*
 * Produces a Deferred Retrofit that is built asynchronously on DispatchersUtils.IO. It takes a
 * Retrofit.Builder, waits for the deferred OkHttpClient qualified as BIBIT_CLIENT, sets the base
 * URL from the BaseUrlRepository and builds. Callers must await the Deferred to get the instance.
 */
package com.syvidex.features.cyritra.module

import baseurl.BaseUrlProvider
import com.syvidex.core.utils.DispatchersUtils
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import baseurl.BaseUrlRepository

/**
 * Factory khusus untuk Deferred<Retrofit>
 */
internal class RetrofitDeferredFactory : Function2<Scope, ParametersHolder, Deferred<Retrofit>> {
    companion object {
        val instance = RetrofitDeferredFactory()
    }

    override fun invoke(scope: Scope, it: ParametersHolder): Deferred<Retrofit> {
        // Each call creates a new CoroutineScope, so the async block starts at once and is not
        // tied to the caller's lifecycle.
        return CoroutineScope(DispatchersUtils.IO).async {
            val builder = scope.get<Retrofit.Builder>()
            // The client is awaited inside the block, so an exception from that Deferred
            // propagates out of this one when it is awaited.
            builder.client(
                scope
                    .get<Deferred<OkHttpClient>>(qualifier = named("BIBIT_CLIENT")).await(),
            )
            // The base URL is read through BaseUrlProvider.onGetBaseUrl on the resolved
            // BaseUrlRepository, at build time.
            builder.baseUrl((scope.get<BaseUrlRepository>() as BaseUrlProvider).onGetBaseUrl())
            builder.build()
        }
    }
}
