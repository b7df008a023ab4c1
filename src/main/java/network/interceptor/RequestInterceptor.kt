/*
 * OkHttp interceptor that forwards each request unchanged.
 */
package network.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor internal constructor(
    builder: InterceptorBuilder
): Interceptor {

    /**
     * Public entry point that wraps the context in a new InterceptorBuilder.
     */
    constructor(
        context: Context
    ) : this(InterceptorBuilder(context))

    /**
     * Returns the downstream response as is, with no retry or rewrite.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val response = chain.proceed(original)

        return response
    }
}
