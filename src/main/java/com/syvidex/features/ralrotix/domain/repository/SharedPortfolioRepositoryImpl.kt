/*
 * Fetches a portfolio's members through networkHandling, which wraps the data source call and maps
 * the response to its members map.
 */
package com.syvidex.features.ralrotix.domain.repository

import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.ralrotix.data.datasource.SharedPortfolioDataSource

class SharedPortfolioRepositoryImpl(private val dataSource: SharedPortfolioDataSource) : SharedPortfolioRepository {
    override suspend fun getPortfolioMembers(portfolioId: String) =
        networkHandling(
            apiCall = { dataSource.getPortfolioMembers(portfolioId) },
            onProcessResponse = { it.data?.members ?: hashMapOf() }
        )
}
