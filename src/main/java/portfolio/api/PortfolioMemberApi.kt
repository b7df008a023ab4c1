/*
 * Declares a Retrofit suspend endpoint that fetches one portfolio's shared members, returning the
 * raw Response so callers can check the HTTP status first.
 */
package portfolio.api

import com.syvidex.datastore.network.model.BaseResponse
import portfolio.model.PortfolioMember
import retrofit2.http.GET as HttpGet
import retrofit2.http.Path as HttpPath
import retrofit2.Response

interface PortfolioMemberApi {

    @HttpGet("portfolio/{portfolioId}/shared/members")
    suspend fun getPortfolioMembers(@HttpPath("portfolioId") portfolioId: String): Response<BaseResponse<PortfolioMember>>
}
