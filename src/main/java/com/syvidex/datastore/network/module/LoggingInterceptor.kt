package com.syvidex.datastore.network.module

import http.InterceptorChain
import okhttp3.f0_2
import okhttp3.z0_2

/**
 * Adds no logging: every request passes through untouched.
 */
class LoggingInterceptor : f0_2 {

    // Forwards the request unchanged.
    override fun a(chain: InterceptorChain): z0_2 {
        return chain.proceed(chain.request)
    }
}
