/*
 * Maps a nullable JagoAccountResponse to a view model with an account number and a balance.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.data.remote.response.JagoAccountResponse
import com.syvidex.bibitid.utils.extensions.orZero

data class JagoAccountModelView(
    var accountNo: String = "",
    var balance: Double = 0.0
) {

    companion object {
        /**
         * A null response still yields a model, and accountNo becomes an empty string through
         * orEmpty.
         */
        fun fromResponse(response: JagoAccountResponse?): JagoAccountModelView {
            return JagoAccountModelView(
                accountNo = response?.accountNo.orEmpty(),
                balance = response?.balance.orZero()
            )
        }
    }
}
