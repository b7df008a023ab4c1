package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import model.response.JagoPocketResponse
import jago.model.JagoPocketModelView

internal object JagoPocketRequestMapper : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        // A null body gives a view with empty authId and webViewUrl rather than failing.
        val responseData = (data as BaseResponse<JagoPocketResponse?>).data
        return JagoPocketModelView(
            authId = responseData?.authId.orEmpty(),
            webViewUrl = responseData?.webViewUrl.orEmpty()
        )
    }
}
