package com.syvidex.features.ralrotix.data.datasource

import kotlinx.coroutines.M_2

internal class SharedPortfolioDataSource(private val service: M_2) {
    /**
     * Each call fetches members through the service client afresh, with no caching here.
     */
    suspend fun getPortfolioMembers(portfolioId: String) = service.G().getPortfolioMembers(portfolioId)
}
