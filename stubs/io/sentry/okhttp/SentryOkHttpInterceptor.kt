// Stands in for io.sentry:sentry-okhttp's SentryOkHttpInterceptor (not served): each request runs in
// an "http.client" span under the current transaction and leaves an http breadcrumb on the real Sentry API.
package io.sentry.okhttp

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SpanStatus
import okhttp3.Interceptor
import okhttp3.Response

class SentryOkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().query(null).fragment(null).build().toString()
        val span = Sentry.getSpan()?.startChild("http.client", "${request.method} $url")
        var code: Int? = null
        try {
            return chain.proceed(request).also {
                code = it.code
                span?.status = SpanStatus.fromHttpStatusCode(it.code)
            }
        } catch (e: Exception) {
            span?.throwable = e
            span?.status = SpanStatus.INTERNAL_ERROR
            throw e
        } finally {
            span?.finish()
            Sentry.addBreadcrumb(Breadcrumb.http(url, request.method, code))
        }
    }
}
