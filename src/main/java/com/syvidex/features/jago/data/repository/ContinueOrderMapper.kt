package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import model.response.ContinueOrderResponse
import jago.model.ContinueOrderModelView

internal object ContinueOrderMapper : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        // The cast is unchecked for the type argument; a payload of another type fails only when
        // webviewUrl is read.
        val responseData = (data as BaseResponse<ContinueOrderResponse?>).data
        // A missing body or url yields an empty webviewUrl, never null.
        return ContinueOrderModelView(
            webviewUrl = responseData?.webviewUrl.orEmpty()
        )
    }
}
