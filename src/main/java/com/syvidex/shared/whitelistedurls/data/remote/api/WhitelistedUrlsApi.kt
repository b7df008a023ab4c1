package com.syvidex.shared.whitelistedurls.data.remote.api

import app.whitelist.model.WhitelistUrlsResponse
import com.syvidex.datastore.network.model.BaseResponse
import retrofit2.Response
import retrofit2.http.GET

interface WhitelistedUrlsApi {
    @GET("whitelist-urls")
    suspend fun getWhitelistUrl(): Response<BaseResponse<WhitelistUrlsResponse?>>
}
