package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import jago.response.JagoPocketResponse
import jago.model.JagoPocketModelView

internal object JagoPocketRequestMapper : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        // A null body gives a view with empty url and pocketId rather than failing.
        val responseData = (data as BaseResponse<JagoPocketResponse?>).data
        return JagoPocketModelView(
            url = responseData?.url.orEmpty(),
            pocketId = responseData?.pocketId.orEmpty()
        )
    }
}
