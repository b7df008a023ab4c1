package com.syvidex.features.liveness.individual.data.remote.datasource

import api.IndividualLivenessApi
import kotlinx.coroutines.Deferred
import request.LivenessIdRequest

/**
 * Every call suspends until the deferred API instance is ready, then reuses it.
 */
class IndividualLivenessDataSource(
    private val livenessService: Deferred<IndividualLivenessApi>,
) {
    /**
     * Always requests the Android license key.
     */
    suspend fun getLicenseKey() =
        livenessService.await().getLicenseKey("android")

    suspend fun getLivenessResult(livenessIdRequest: LivenessIdRequest) =
        livenessService.await().getLivenessResult(livenessIdRequest)
}
