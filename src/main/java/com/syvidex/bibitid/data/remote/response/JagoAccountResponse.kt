/*
 * Gson model for an account number and a Double balance, both nullable.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class JagoAccountResponse(
    @SerializedName("account_no") val accountNo: String? = "",
    @SerializedName("balance") val balance: Double? = 0.0
)
