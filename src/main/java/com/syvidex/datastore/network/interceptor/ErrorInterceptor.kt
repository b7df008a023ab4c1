/*
 * Catches any exception thrown further down the chain and returns a synthetic response instead.
 * The exception is logged, its root cause gets a note naming the request URL, and its message is
 * wrapped in a JSON error body.
 */
package com.syvidex.datastore.network.interceptor

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber

internal class ErrorInterceptor : Interceptor {

    companion object {
        /**
         * %s takes the exception message with double quotes stripped, so the body stays one JSON
         * string.
         */
        const val ERROR_DESERIALIZED = """{"error":"%s"}"""
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        return try {
            chain.proceed(request)
        } catch (e: Exception) {
            var causeThrowable: Throwable = e

            // Walk down to the root cause of the failure
            var cause = e.cause
            while (cause != null) {
                causeThrowable = cause
                cause = cause.cause
            }
            try {
                val exception = Throwable("Request ${request.url} failed")
                // initCause throws if the root was constructed with a cause argument, even a null
                // one; that failure is only logged.
                causeThrowable.initCause(exception)
            } catch (e: Exception) {
                Timber.e(e)
            }

            Timber.e(e)

            // A null message formats as the text null, giving {"error":"null"}.
            ERROR_DESERIALIZED.format(
                e.message?.replace(
                    "\"",
                    ""
                ) //for prevent error doesn't contain any "
            ).toResponseBody().run {
                return Response
                    .Builder()
                    .request(request)
                    .message(e.message ?: "")
                    .code(999)
                    .protocol(Protocol.HTTP_2)
                    .body(this)
                    .build()
            }
        }
    }
}
