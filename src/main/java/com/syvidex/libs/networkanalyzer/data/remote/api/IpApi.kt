/*
 * Retrofit endpoints that return the caller's public IP, and location data for an IP, as raw
 * strings.
 */
package com.syvidex.libs.networkanalyzer.data.remote.api

import retrofit2.http.GET
import retrofit2.http.Query

internal interface IpApi {

    @GET("https://api.ipify.org/")
    suspend fun fetchPublicIp(): String

    @GET("https://api.iplocation.net")
    suspend fun fetchLocation(@Query("ip") ip: String): String
}
