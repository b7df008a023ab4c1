/*
 * Forwards license-key and liveness-result requests to an API supplied as a Deferred, so every
 * call suspends until that API exists; the license request always passes "android".
 */
package com.syvidex.features.liveness.individual.data.remote.datasource

import com.syvidex.features.liveness.individual.data.remote.api.IndividualLivenessApi
import kotlinx.coroutines.Deferred
import com.syvidex.features.liveness.api.data.LivenessIdRequest

class IndividualLivenessDataSource(
    private val livenessService: Deferred<IndividualLivenessApi>,
) {
    suspend fun getLicenseKey() =
        livenessService.await().getLicenseKey("android")

    suspend fun getLivenessResult(livenessIdRequest: LivenessIdRequest) =
        livenessService.await().getLivenessResult(livenessIdRequest)
}
