/*
 * Creates RequestInterceptor instances by passing itself to the internal constructor.
 */
package network.interceptor

import android.content.Context

class InterceptorBuilder(context: Context) {
    fun build(): RequestInterceptor {
        return RequestInterceptor(this)
    }
}
