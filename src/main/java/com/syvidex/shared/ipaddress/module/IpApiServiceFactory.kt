/*
 * Builds an IpApi Retrofit client from parts resolved in a Koin scope: the named converter
 * factory, an OkHttpClient built from the scope's builder, and the provider's base URL.
 */
package com.syvidex.shared.ipaddress.module

import api.IpApi
import converter.IpDetailConverterFactory
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import provider.IpApiServiceProvider
import retrofit2.Retrofit

internal class IpApiServiceFactory(
    private val scope: Scope
) {
    suspend operator fun invoke(): IpApi {
        val builder = Retrofit.Builder()
        builder.addConverterFactory(
            scope.get<IpDetailConverterFactory>(named("GSON_FOR_IP_DETAIL_SERVICE"))
        )
        builder.client(scope.get<OkHttpClient.Builder>().build())
        val provider = scope.get<IpApiServiceProvider>()
        // Retrofit's build() throws unless a base URL is set here.
        builder.baseUrl(provider.getBaseUrl())
        val retrofit = builder.build()
        return retrofit.create(IpApi::class.java)
    }
}
