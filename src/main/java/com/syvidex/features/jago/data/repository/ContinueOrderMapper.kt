package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import jago.response.JagoOrderResponse
import jago.model.ContinueOrderModelView

internal object ContinueOrderMapper : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        // The cast is unchecked for the type argument; a payload of another type fails only when
        // orderUrl is read.
        val responseData = (data as BaseResponse<JagoOrderResponse?>).data
        // A missing body or url yields an empty orderUrl, never null.
        return ContinueOrderModelView(
            orderUrl = responseData?.orderUrl.orEmpty()
        )
    }
}
