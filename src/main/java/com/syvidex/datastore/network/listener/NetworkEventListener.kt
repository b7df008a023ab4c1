/*
 * Reports OkHttp call failures. Unknown-host and refused-connection failures go to the supplied
 * callback as an ErrorDetail with code 73. Response read failures go to the tracker as one message
 * that joins the URL and the exception text.
 */
package com.syvidex.datastore.network.listener

import com.syvidex.core.tracker.TrackerHelper
import network.analyzer.ErrorDetail
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import okhttp3.Call
import okhttp3.EventListener

class NetworkEventListener(
    private val trackerHelper: TrackerHelper,
    private val onApiError: (ErrorDetail) -> Unit,
) : EventListener() {

    companion object {
        const val TAG = "[BibitNetworkAnalyzer]"
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)

        // Other IOException types are ignored because the when has no else branch.
        when (ioe) {
            is UnknownHostException, is ConnectException -> {
                try {
                    onApiError.invoke(
                        ErrorDetail(
                            errorCode = 73,
                            lastUrl = kotlin.runCatching { call.request().url.toString() }
                                .getOrNull().orEmpty(),
                            errorMessage = ioe.message.orEmpty(),
                        )
                    )
                } catch (e: Exception) {
                    // Exceptions thrown by the callback are tracked here rather than escaping into
                    // OkHttp's event dispatch.
                    trackerHelper.trackError(
                        TAG,
                        error = e,
                    )
                }
            }
        }
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        super.responseFailed(call, ioe)

        val url = lazy {
            call.request().url.toString()
        }
        val errorMessage = lazy {
            ioe.message.orEmpty()
        }

        // This produces, for example, "[BibitRestApi] responseFailed | <url> | timeout".
        val tag = "[BibitRestApi] responseFailed | " +
            "${url.value} | " +
            errorMessage.value

        trackerHelper.trackError(
            errorMessage = tag,
        )
    }
}
