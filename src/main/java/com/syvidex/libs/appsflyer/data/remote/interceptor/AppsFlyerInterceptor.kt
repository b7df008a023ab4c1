/*
 * Adds headers to each request passing through this OkHttp interceptor, taking them from
 * AppsFlyerRequestHeader.getRequestHeader and blocking the network thread until that suspending
 * call returns.
 */
package com.syvidex.libs.appsflyer.data.remote.interceptor

import com.syvidex.libs.appsflyer.utils.AppsFlyerRequestHeader
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AppsFlyerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestSource = chain.request()
        val requestBuilder = requestSource.newBuilder().apply {
            // The header source suspends, so the calling thread waits for it here
            runBlocking {
                AppsFlyerRequestHeader.getRequestHeader().apply {
                    forEach {
                        // addHeader appends instead of replacing, so a header already on the
                        // request keeps its value alongside the new one.
                        addHeader(it.key, it.value)
                    }
                }
            }
        }
        requestBuilder.method(
            requestSource.method,
            requestSource.body
        )
        return chain.proceed(requestBuilder.build())
    }
}
