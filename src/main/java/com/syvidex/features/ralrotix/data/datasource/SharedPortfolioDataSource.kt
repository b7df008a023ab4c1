/*
 * Waits for the deferred PortfolioMemberApi on each call, suspending until the service is ready,
 * and then fetches members.
 */
package com.syvidex.features.ralrotix.data.datasource

import kotlinx.coroutines.Deferred
import portfolio.api.PortfolioMemberApi

class SharedPortfolioDataSource(private val service: Deferred<PortfolioMemberApi>) {
    suspend fun getPortfolioMembers(portfolioId: String) = service.await().getPortfolioMembers(portfolioId)
}
