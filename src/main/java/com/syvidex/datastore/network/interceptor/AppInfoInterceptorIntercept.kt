/*
 * Copies the chain's request, passes device id, device model and app version strings to the
 * builder's a method, and forwards the rebuilt request through the chain.
 */
package com.syvidex.datastore.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class AppInfoInterceptorIntercept(
    private val chain: Interceptor.Chain,
    private val appInfo: AppInfo,
) {
    suspend fun intercept(): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        val deviceId = appInfo.deviceIdProvider.provide()
        builder.a("X-Device-Id", deviceId)

        // The model string joins manufacturer, model and os with "; ", so "Maker", "M1" and "13"
        // become "Maker; M1; 13".
        builder.a(
            "X-Device-Model",
            "${appInfo.device.manufacturer}; ${appInfo.device.model}; ${appInfo.device.os}"
        )

        builder.a("X-App-Version", appInfo.versioningConfig.bibitBuildCode)

        builder.method(request.method, request.body)

        val newRequest = builder.build()
        return chain.proceed(newRequest)
    }
}
