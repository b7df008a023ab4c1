/*
 * Gson fills this token reply from snake_case JSON keys; since every field defaults to null, a
 * missing key leaves that field null.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class AccessTokenResponse(
        @SerializedName("refresh_token")
        val refreshToken: String? = null,
        @SerializedName("access_token")
        val accessToken: String? = null,
        @SerializedName("access_token_expired_at")
        val accessTokenExpiredAt: Long? = null,
        @SerializedName("refresh_token_expired_at")
        val refreshTokenExpiredAt: Long? = null,
        @SerializedName("type")
        val type: String? = null
)
