package com.syvidex.features.ralrotix.domain.repository

import app.network.Resource
import kotlinx.coroutines.flow.Flow

interface SharedPortfolioRepository {
    suspend fun getPortfolioMembers(portfolioId: String): Flow<Resource<HashMap<String, String>>>
}
