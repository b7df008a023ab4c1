package portfolio.api

import com.syvidex.datastore.network.model.BaseResponse
import http.HttpGet
import http.HttpPath
import model.PortfolioMember
import retrofit2.Response

interface PortfolioMemberApi {

    /**
     * The portfolioId argument fills the {portfolioId} placeholder in this path.
     */
    @HttpGet("portfolio/{portfolioId}/shared/members")
    suspend fun getPortfolioMembers(@HttpPath("portfolioId") portfolioId: String): Response<BaseResponse<PortfolioMember>>
}
