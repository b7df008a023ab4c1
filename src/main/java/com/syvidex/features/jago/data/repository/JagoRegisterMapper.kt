package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import jago.response.JagoRegisterResponse
import jago.model.JagoRegisterModelView

internal object JagoRegisterMapper : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        // Each missing field, or a missing body, becomes an empty string in the view.
        val responseData = (data as BaseResponse<JagoRegisterResponse?>).data
        return JagoRegisterModelView(
            name = responseData?.name.orEmpty(),
            url = responseData?.url.orEmpty(),
            jagoNumber = responseData?.jagoNumber.orEmpty()
        )
    }
}
