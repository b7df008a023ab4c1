/*
 * Rebuilds every outgoing request with a bearer token taken from the local session, adds a JSON
 * content type on POST, and then passes the request down the chain.
 */
package com.syvidex.datastore.network.interceptor

import datasource.LocalDataSourceHelper
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(
    private val accessTokenRepository: LocalDataSourceHelper,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // This blocks the calling OkHttp thread until the rebuilt request has been proceeded, and
        // it returns that response.
        return runBlocking(EmptyCoroutineContext) {
            val before = chain.request()

            val method = before.method
            val builder = before.newBuilder().apply {
                // header replaces any existing Authorization value rather than adding a second
                // one.
                header(
                    "Authorization",
                    "Bearer " + accessTokenRepository.getSession().toString()
                )

                if (method.equals("POST")) {
                    // addHeader appends, so a POST that already carries a Content-Type will end up
                    // with two values.
                    addHeader("Content-Type", "application/json")
                }

                method(before.method, before.body)
            }

            chain.proceed(builder.build())
        }
    }
}
