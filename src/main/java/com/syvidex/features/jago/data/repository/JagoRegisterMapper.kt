/*
 * Maps a registration response envelope to a JagoRegisterModelView holding status, webViewUrl and
 * linkStatus.
 */
package com.syvidex.features.jago.data.repository

import com.syvidex.datastore.network.model.BaseResponse
import model.response.JagoRegistrationResponse
import jago.model.JagoRegisterModelView

internal object JagoRegisterMapper : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        // The type argument is not checked, so a body of another type fails only when its fields
        // are read.
        val responseData = (data as BaseResponse<JagoRegistrationResponse?>).data
        // A null body or missing field becomes an empty string, so the view never holds null.
        return JagoRegisterModelView(
            status = responseData?.status.orEmpty(),
            webViewUrl = responseData?.webViewUrl.orEmpty(),
            linkStatus = responseData?.linkStatus.orEmpty()
        )
    }
}
