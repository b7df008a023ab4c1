/*
 * Produces a Retrofit instance asynchronously. A coroutine on DispatchersUtils.IO waits for the
 * OkHttpClient registered as BIBIT_CLIENT, then applies that client and the current base URL to
 * the builder.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import baseurl.BaseUrlRepository
import retrofit2.Retrofit

object RetrofitDefinition {
    operator fun invoke(scope: Scope, params: ParametersHolder): Deferred<Retrofit> =
        CoroutineScope(DispatchersUtils.IO).async {
            val retrofitBuilder = scope.get<Retrofit.Builder>()
            val okHttpClient = scope.get<Deferred<OkHttpClient>>(named("BIBIT_CLIENT")).await()
            retrofitBuilder.client(okHttpClient)
            retrofitBuilder.baseUrl(scope.get<BaseUrlRepository>().onGetBaseUrl())
            return@async retrofitBuilder.build()
        }
}
