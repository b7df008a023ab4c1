// Stands in for com.appmattus.certificatetransparency.loglist (not served): the log list service
// and its factory. The list is fetched from `baseUrl` + "log_list.json" through the client given.
package com.appmattus.certificatetransparency.loglist

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

interface LogListService {
    suspend fun getLogList(): ByteArray
}

object LogListDataSourceFactory {
    fun createLogListService(
        baseUrl: String,
        okHttpClient: () -> OkHttpClient,
        networkTimeoutSeconds: Long = 30,
        @Suppress("UNUSED_PARAMETER") diskCache: Any? = null,
    ): LogListService = object : LogListService {
        override suspend fun getLogList(): ByteArray = withContext(Dispatchers.IO) {
            val client = okHttpClient().newBuilder().callTimeout(networkTimeoutSeconds, TimeUnit.SECONDS).build()
            client.newCall(Request.Builder().url(baseUrl.trimEnd('/') + "/log_list.json").build()).execute().use {
                if (!it.isSuccessful) throw IOException("log list: HTTP ${it.code}")
                it.body!!.bytes()
            }
        }
    }
}
