/*
 * Converts a nullable JagoRegistrationResponse into a view model whose three string fields are
 * never null.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.data.remote.response.JagoRegistrationResponse

data class JagoRegistrationModelView(
    var status: String,
    var webViewUrl: String,
    var linkStatus: String
) {

    companion object {
        /**
         * Each field goes through orEmpty, so a null response or a null field becomes an empty
         * string.
         */
        fun fromResponse(response: JagoRegistrationResponse?): JagoRegistrationModelView {
            return JagoRegistrationModelView(
                status = response?.status.orEmpty(),
                webViewUrl = response?.webViewUrl.orEmpty(),
                linkStatus = response?.linkStatus.orEmpty()
            )
        }
    }
}
