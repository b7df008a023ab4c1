package version.api

import http.HttpGet
import com.syvidex.datastore.network.model.BaseResponse
import retrofit2.Response

interface VersionApi {
    /**
     * Path is relative to the client's base URL.
     */
    @HttpGet("version.json")
    suspend fun fetchVersion(): Response<BaseResponse<Any>>
}
