/*
 * Supplies an OkHttp interceptor that passes each call on down the chain.
 */
package com.syvidex.datastore.network.module

import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor : Interceptor {

    // Forwards the request unchanged.
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
