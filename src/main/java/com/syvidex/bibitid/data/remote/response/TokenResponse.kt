/*
 * Wraps the token JSON object, which Gson parses into a nullable AccessTokenResponse.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("token") val token: AccessTokenResponse? = null
)
