/*
 * Holds access and refresh tokens with their expiry times and type, built from a network response
 * that may be null.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.data.remote.response.AccessTokenResponse
import com.syvidex.bibitid.utils.extensions.orZero

data class AccessTokenModelView(
    var refreshToken : String,
    var accessToken : String,
    var accessTokenExpiredAt : Long,
    var refreshTokenExpiredAt: Long,
    var type : String
){
    companion object{
        /**
         * Always returns an object: a null response or null string field gives an empty string,
         * and each expiry value goes through orZero.
         */
        fun fromResponse(response : AccessTokenResponse?) : AccessTokenModelView {
            return AccessTokenModelView(
                refreshToken = response?.refreshToken ?:"",
                accessToken = response?.accessToken ?:"",
                accessTokenExpiredAt = response?.accessTokenExpiredAt.orZero(),
                refreshTokenExpiredAt = response?.refreshTokenExpiredAt.orZero(),
                type = response?.type ?:""
            )
        }
    }
}
