/*
 * Runs the system ping binary against a host and returns its whole standard output as one string,
 * reading it on the IO dispatcher.
 */
package com.syvidex.libs.networkanalyzer.data.remote.api

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CmdService(
    private val dispatcher: CoroutineDispatcher,
) {
    companion object{
        const val PING_RESULT_UNKNOWN = "N/A"
    }

    suspend fun ping(
        host: String,
        count: Int,
        interval: Long,
    ): String {
        return try {
            withContext(Dispatchers.IO){
                // The interval arrives in milliseconds, but -i takes seconds, so 500 becomes 0.5.
                val command = "/system/bin/ping -c $count -i ${interval.toDouble() / 1000} $host"
                val process = Runtime.getRuntime().exec(command)
                process.inputStream.bufferedReader().use { stream ->
                    stream.readText()
                }
            }
        } catch (e: Exception) {
            // Any failure returns this marker plus the exception message instead of throwing.
            PING_RESULT_UNKNOWN + " -> ${e.message}"
        }
    }

}
