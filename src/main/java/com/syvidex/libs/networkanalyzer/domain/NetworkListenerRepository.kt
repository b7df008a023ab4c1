package com.syvidex.libs.networkanalyzer.domain

import kotlinx.coroutines.flow.Flow

/** The connectivity listener's source (defined nowhere in the tree). */
interface NetworkListenerRepository {
    fun getNetworkAvailability(): Flow<Boolean>?

    fun getNetworkAvailabilityFallback(): Flow<Boolean>
}
