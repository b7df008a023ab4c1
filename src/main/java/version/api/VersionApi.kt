/*
 * Retrofit GET of "version.json", resolved against the client's base url, with an untyped payload.
 */
package version.api

import retrofit2.http.GET as HttpGet
import com.syvidex.datastore.network.model.BaseResponse
import retrofit2.Response

interface VersionApi {
    @HttpGet("version.json")
    suspend fun fetchVersion(): Response<BaseResponse<Any>>
}
