/*
 * Sends results back to the web page as PostMessage objects through the view model supplied by
 * bind, wrapping result data in maps with fixed keys.
 */
package com.syvidex.features.cyritra.ui.delegate

import androidx.lifecycle.ViewModel
import appinfo.MethodConnection
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel

class WebViewResultSender : MethodConnection {
    private var viewModelProvider: (() -> ViewModel?)? = null

    /**
     * Dropped silently unless the bound view model is a CyriTraViewModel.
     */
    override fun sendResult(data: Any?, id: String) {
        (viewModelProvider?.invoke() as? CyriTraViewModel)?.postMessage(
            PostMessage(
                id = id,
                data = data
            )
        )
    }

    /**
     * Both entries go into the map even when null, so the page always receives data and error
     * keys.
     */
    fun sendDataResult(id: String, data: String?, error: String?) {
        sendResult(
            data = mapOf("data" to data, "error" to error),
            id = id
        )
    }

    fun sendErrorResult(errorId: String, errorMessage: String) {
        sendResult(
            data = mapOf("key" to "", "error" to errorMessage),
            id = errorId
        )
    }

    /**
     * Until this is called, every result is dropped.
     */
    fun bind(cyriTraViewModel: () -> ViewModel?) {
        viewModelProvider = cyriTraViewModel
    }
}
