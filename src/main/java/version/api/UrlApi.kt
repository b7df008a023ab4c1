/*
 * Retrofit GET to a url given per call, returning the unparsed body.
 */
package version.api

import retrofit2.http.GET as HttpGet
import retrofit2.http.Url
import okhttp3.ResponseBody
import retrofit2.Response

interface UrlApi {

    @HttpGet
    suspend fun fetchUrl(@Url url: String): Response<ResponseBody>
}
